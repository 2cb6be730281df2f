/*
 * Relays a share-content response to ShareManager. A success goes to onShareResult with the share
 * parameters captured at construction; an error shows its message through showShareFailure and
 * ignores the error code.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareBasicCallback implements IDataCallBack<ShareContentModel> {
    final ShareManager shareManager;
    final ShareParams shareParams;

    ShareBasicCallback(ShareManager shareManager, ShareParams shareParams) {
        this.shareManager = shareManager;
        this.shareParams = shareParams;
    }

    @Override
    public void onSuccess(ShareContentModel model) {
        this.shareManager.onShareResult(model, this.shareParams);
    }

    @Override
    public void onError(int errorCode, String errorMgs) {
        this.shareManager.showShareFailure(errorMgs);
    }
}
