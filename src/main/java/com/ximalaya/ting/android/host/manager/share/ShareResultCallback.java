/*
 * Share result listener that keeps the base ShareResultListener handling and then publishes the
 * outcome through ShareResultManager, keyed by the manager's shareSource. It sends false on
 * failure and true on success, and shows no toasts.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class ShareResultCallback extends ShareManager.ShareResultListener {
    final ShareManager manager;

    ShareResultCallback(ShareManager shareManager) {
        // The qualified super call binds the inner ShareResultListener to this ShareManager
        // instance.
        shareManager.super();
        this.manager = shareManager;
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareFail(ShareFailMsg shareFailMsg) {
        super.onShareFail(shareFailMsg);
        ShareResultManager.getInstance().notifyResult(this.manager.shareParams.shareSource, false);
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.ShareResultListener
    public void onShareSuccess() {
        super.onShareSuccess();
        ShareResultManager.getInstance().notifyResult(this.manager.shareParams.shareSource, true);
    }
}
