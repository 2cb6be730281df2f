package com.ximalaya.ting.android.shareservice;

import android.text.TextUtils;

import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

/**
 * Maps the Sina Weibo share status onto the channel's report: 0 succeeds, 1 fails with code 6, and
 * any other status is a cancel with code 2.
 */
class SinaShareObserver implements ShareToSinaWB.WBShareObserver {

    final ShareToSinaWB shareType;

    SinaShareObserver(ShareToSinaWB shareType) {
        this.shareType = shareType;
    }

    @Override
    public void onResult(int status, String callbackUrl) {
        if (status == 0) {
            shareType.shareSuccess();
        } else if (status == 1) {
            // An empty callback URL falls back to the generic failure text.
            String errMsg = TextUtils.isEmpty(callbackUrl) ? "分享失败！" : callbackUrl;
            shareType.shareFail(new ShareFailMsg(6, errMsg));
        } else {
            shareType.shareFail(new ShareFailMsg(2, "分享取消！"));
        }
    }
}
