/*
 * Routes the answer to a user share-content request back to ShareManager. A success shows the
 * result with the stored params and then requests the share with the extras and true. An error
 * passes on only its message.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class UserShareContentCallback implements IDataCallBack<ShareContentModel> {
    final ShareManager shareManager;
    final Map extras;
    final ShareParams shareInfo;

    UserShareContentCallback(ShareManager shareManager, ShareParams shareParams, Map map) {
        this.shareManager = shareManager;
        this.shareInfo = shareParams;
        this.extras = map;
    }

    @Override
    public void onSuccess(@Nullable ShareContentModel shareContentModel) {
        // This runs before requestShare; a null model reaches both calls unchanged.
        this.shareManager.onShareResult(shareContentModel, this.shareInfo);
        this.shareManager.requestShare(this.extras, shareContentModel, true);
    }

    @Override
    public void onError(int i, String str) {
        // The int code is dropped.
        this.shareManager.showShareFailure(str);
    }
}
