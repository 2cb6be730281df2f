/*
 * Hands a share-content response to ShareManager. A success calls onShareResult with the captured
 * parameters and then requestShare with the stored extras map, the same model and true. An error
 * displays its message through showShareFailure, ignoring the code.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class ShareMapNullableCallback implements IDataCallBack<ShareContentModel> {
    final Map extras;
    final ShareManager shareManager;
    final ShareParams shareParams;

    ShareMapNullableCallback(ShareManager shareManager, ShareParams shareParams, Map map) {
        this.shareManager = shareManager;
        this.shareParams = shareParams;
        this.extras = map;
    }

    /**
     * The annotation allows a null model. It is passed through unchanged to both calls.
     */
    @Override
    public void onSuccess(@Nullable ShareContentModel model) {
        this.shareManager.onShareResult(model, this.shareParams);
        this.shareManager.requestShare(this.extras, model, true);
    }

    @Override
    public void onError(int errorCode, String errorMgs) {
        this.shareManager.showShareFailure(errorMgs);
    }
}
