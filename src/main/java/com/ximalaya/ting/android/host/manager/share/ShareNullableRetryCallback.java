/*
 * Delivers a share-content response to ShareManager. A success calls onShareResult with the
 * parameters from construction, and an error shows its message through showShareFailure while
 * ignoring the code.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareNullableRetryCallback implements IDataCallBack<ShareContentModel> {
    final ShareManager shareManager;
    final ShareParams shareParams;

    ShareNullableRetryCallback(ShareManager shareManager, ShareParams shareParams) {
        this.shareManager = shareManager;
        this.shareParams = shareParams;
    }

    /**
     * No null check is made, so a null model, which the annotation allows, goes straight to
     * onShareResult.
     */
    @Override
    public void onSuccess(@Nullable ShareContentModel model) {
        this.shareManager.onShareResult(model, this.shareParams);
    }

    @Override
    public void onError(int errorCode, String errorMgs) {
        this.shareManager.showShareFailure(errorMgs);
    }
}
