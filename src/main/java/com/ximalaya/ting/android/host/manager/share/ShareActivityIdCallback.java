/*
 * Handles a share-content response by writing the share parameters' liveId onto the model as its
 * activity id and passing the model on to ShareManager.onShareResult. An error shows only its
 * message through the manager's failure display.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareActivityIdCallback implements IDataCallBack<ShareContentModel> {
    final ShareManager shareManager;
    final ShareParams shareParams;

    ShareActivityIdCallback(ShareManager shareManager, ShareParams shareParams) {
        this.shareManager = shareManager;
        this.shareParams = shareParams;
    }

    @Override
    public void onSuccess(ShareContentModel model) {
        // String concatenation turns liveId into text, for example 1024 becomes "1024". This
        // overwrites any activityId the response already carried.
        model.activityId = "" + this.shareParams.liveId;
        this.shareManager.onShareResult(model, this.shareParams);
    }

    @Override
    public void onError(int errorCode, String errorMgs) {
        this.shareManager.showShareFailure(errorMgs);
    }
}
