/*
 * Handles the share-content answer for a personal live share. On success it calls onShareResult
 * with the stored params, then requestShare with the extras map and true. On failure it reports
 * only the message.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class PersonalLiveShareContentCallback implements IDataCallBack<ShareContentModel>
{
    final ShareManager shareManager;
    final Map extras;
    final ShareParams shareInfo;

    PersonalLiveShareContentCallback(ShareManager shareManager, ShareParams shareParams, Map map)
    {
        this.shareManager = shareManager;
        this.shareInfo = shareParams;
        this.extras = map;
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int code, String message)
    {
        // The code argument is ignored, so only the message text reaches the user.
        this.shareManager.showShareFailure(message);
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable ShareContentModel shareContentModel)
    {
        // The model may be null; it is passed on unchanged to both calls, in this order.
        this.shareManager.onShareResult(shareContentModel, this.shareInfo);
        this.shareManager.requestShare(this.extras, shareContentModel, true);
    }
}
