/*
 * Turns the dispatcher's result code into a toast and into the final outcome of the
 * ShareToDingTalk action that created this observer.
 */
package com.ximalaya.ting.android.host.manager.share.customsharetype.ddshare;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class ShareToDingTalkObserver implements ShareToDingTalk.DingTalkObserver {
    final ShareToDingTalk shareToDingTalk;

    ShareToDingTalkObserver(ShareToDingTalk shareToDingTalk) {
        this.shareToDingTalk = shareToDingTalk;
    }

    @Override
    public void onResult(int errorCode) {
        // 0 completes the share and 1 fails it with code 6. Any other value, such as the 2 the
        // dispatcher sends for a cancel, fails it with code 2.
        if (errorCode == 0) {
            CustomToast.showSuccessToast("分享成功");
            shareToDingTalk.shareSuccess();
        } else if (errorCode == 1) {  //分享失败
            CustomToast.showSuccessToast("分享失败");
            ShareFailMsg failmsg = new ShareFailMsg(6, "分享失败！");
            shareToDingTalk.shareFail(failmsg);
        } else {
            CustomToast.showSuccessToast("分享取消");
            ShareFailMsg failmsg = new ShareFailMsg(2, "分享取消！");
            shareToDingTalk.shareFail(failmsg);
        }
    }



}
