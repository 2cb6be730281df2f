package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class ShareResultToastCallback extends ShareManager.ShareResultListener {
    final /* synthetic */ ShareManager this$0;

    ShareResultToastCallback(ShareManager shareManager) {
        shareManager.super();
        this.this$0 = shareManager;
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareFail(ShareFailMsg shareFailMsg) {
        super.onShareFail(shareFailMsg);
        if (shareFailMsg == null || shareFailMsg.getErrorCode() != 2) {
            CustomToast.showFailToast((shareFailMsg == null || shareFailMsg.getErrorMsg() == null) ? "分享失败！" : shareFailMsg.getErrorMsg());
            ShareResultManager.getInstance().notifyResult(this.this$0.shareParams.shareSource, false);
            return;
        }
        CustomToast.showFailToast("分享取消");
        ShareResultManager.getInstance().notifyCancel(this.this$0.shareParams.shareSource);
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareSuccess() {
        super.onShareSuccess();
        CustomToast.showSuccessToast("分享成功！");
        if (!(this.this$0.shareParams.shareType == 42 || this.this$0.shareParams.shareType == 43 || this.this$0.shareParams.shareType == 52)) {
            int c = -1;
            int i = 8;
            switch (this.this$0.shareParams.shareSource) {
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
            if (!(c == 0 || c == 1)) {
                if (c == 2) {
                    this.this$0.reportScore(10);
                } else if (c == 3) {
                    this.this$0.reportScore(3);
                } else if (c == 4) {
                    this.this$0.reportScore(2);
                }
            } else {
                ShareManager shareManager = this.this$0;
                if (c != 0) {
                    i = 1;
                }
                shareManager.reportScore(i);
            }
        }
        ShareManager shareManager2 = this.this$0;
        shareManager2.reportShareTracking(shareManager2.activity, this.this$0.contentModel, this.this$0.shareParams);
        ShareResultManager.getInstance().notifyResult(this.this$0.shareParams.shareSource, true);
    }
}
