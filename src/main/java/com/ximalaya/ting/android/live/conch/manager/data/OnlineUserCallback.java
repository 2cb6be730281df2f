package com.ximalaya.ting.android.live.conch.manager.data;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OnlineUserCallback implements IDataCallBack<ConchRoomOnlineUserList> {


    final OnlineUserDataManager manager;

    OnlineUserCallback(OnlineUserDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList object) {
        // Listeners run before the list is stored, so inside the callback getOnlineUserList still
        // returns the previous list. A null result is stored as null.
        manager.notifyDataRequestSuccess(object);
        manager.onlineUserList = object;
    }

    @Override
    public void onError(int code, String message) {
        manager.notifyDataRequestError(code, message);
    }
}
