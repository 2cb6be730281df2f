/*
 * Share result listener that adds user feedback to the base handling. Every outcome shows a toast
 * and is sent to ShareResultManager keyed by shareSource. A success also reports a score and share
 * tracking.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class ShareResultToastCallback extends ShareManager.ShareResultListener {
    final ShareManager manager;

    ShareResultToastCallback(ShareManager shareManager) {
        shareManager.super();
        this.manager = shareManager;
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareFail(ShareFailMsg shareFailMsg) {
        super.onShareFail(shareFailMsg);
        // Error code 2 is handled as a cancel, with a cancel toast and notifyCancel. A null
        // message or any other code counts as a failure and toasts the error message, or a default
        // text when none is given.
        if (shareFailMsg == null || shareFailMsg.getErrorCode() != 2) {
            CustomToast.showFailToast((shareFailMsg == null || shareFailMsg.getErrorMsg() == null) ? "分享失败！" : shareFailMsg.getErrorMsg());
            ShareResultManager.getInstance().notifyResult(this.manager.shareParams.shareSource, false);
            return;
        }
        CustomToast.showFailToast("分享取消");
        ShareResultManager.getInstance().notifyCancel(this.manager.shareParams.shareSource);
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareSuccess() {
        super.onShareSuccess();
        CustomToast.showSuccessToast("分享成功！");
        // Share types 42, 43 and 52 skip the score report but still get tracking and the success
        // notification.
        if (!(this.manager.shareParams.shareType == 42 || this.manager.shareParams.shareType == 43 || this.manager.shareParams.shareType == 52)) {
            int c = -1;
            int i = 8;
            // A null shareSource maps to an empty string because switching on a null String
            // throws. Unknown sources leave c at -1 and report no score.
            switch (this.manager.shareParams.shareSource == null ? "" : this.manager.shareParams.shareSource) {
                case "weixin":
                    c = 0;
                    break;
                case "qzone":
                    c = 3;
                    break;
                case "qq":
                    c = 2;
                    break;
                case "tSina":
                    c = 4;
                    break;
                case "weixinGroup":
                    c = 1;
                    break;
                default:
                    break;
            }
            // Scores are weixin 8, weixinGroup 1, qq 10, qzone 3 and tSina 2. For example, a qzone
            // share sets c to 3 and calls reportScore(3).
            if (!(c == 0 || c == 1)) {
                if (c == 2) {
                    this.manager.reportScore(10);
                } else if (c == 3) {
                    this.manager.reportScore(3);
                } else if (c == 4) {
                    this.manager.reportScore(2);
                }
            } else {
                ShareManager shareManager = this.manager;
                if (c != 0) {
                    i = 1;
                }
                shareManager.reportScore(i);
            }
        }
        ShareManager shareManager2 = this.manager;
        // Tracking uses the manager's current activity, contentModel and shareParams, read at
        // success time.
        shareManager2.reportShareTracking(shareManager2.activity, this.manager.contentModel, this.manager.shareParams);
        ShareResultManager.getInstance().notifyResult(this.manager.shareParams.shareSource, true);
    }
}
