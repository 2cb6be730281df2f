package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class AlbumShareContentCallback implements IDataCallBack<ShareContentModel> {
    final ShareManager shareManager;
    final ShareParams params;
    final Map extraMap;
    AlbumShareContentCallback(ShareManager manager, ShareParams shareParams, Map map){
        shareManager = manager;
        params = shareParams;
        extraMap = map;
    }
    @Override
    public void onSuccess(@Nullable ShareContentModel data) {
        // The dialog is shown first, then requestShare gets the extra map and data with true. Data
        // may be null and is passed on to both.
        shareManager.onShareResult(data,params);
        shareManager.requestShare(extraMap,data,true);
    }

    @Override
    public void onError(int code, String message) {
        // Only the message is passed on; the error code is dropped.
        shareManager.showShareFailure(message);
    }
}
