/*
 * Forwards one share-content request to ShareManager: onSuccess passes the model and the
 * ShareParams fixed at construction to onShareResult, while onError drops the numeric code and
 * sends only the message to showShareFailure.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareContentCallback4 implements IDataCallBack<ShareContentModel> {
    final ShareParams shareData;
    final ShareManager manager;
    ShareContentCallback4(ShareManager manager,ShareParams shareData) {
        this.manager = manager;
        this.shareData = shareData;
    }

    @Override
    public void onSuccess(ShareContentModel shareContentModel) {
        manager.onShareResult(shareContentModel,this.shareData);
    }

    @Override
    public void onError(int i, String s) {
        manager.showShareFailure(s);
    }
}
