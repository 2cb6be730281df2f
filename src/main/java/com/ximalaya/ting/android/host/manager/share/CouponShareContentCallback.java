/*
 * Relays one share-content request to ShareManager: success hands the returned ShareContentModel
 * and the ShareParams captured at construction to onShareResult, and an error forwards only its
 * message to showShareFailure.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CouponShareContentCallback implements IDataCallBack<ShareContentModel> {
    final ShareParams shareData;
    final ShareManager manager;

    CouponShareContentCallback(ShareManager manager,ShareParams shareData) {
        this.manager = manager;
        this.shareData = shareData;
    }

    @Override
    public void onSuccess(ShareContentModel shareContentModel) {
        manager.onShareResult(shareContentModel, shareData);
    }

    @Override
    public void onError(int i, String s) {
        manager.showShareFailure(s);
    }
}
