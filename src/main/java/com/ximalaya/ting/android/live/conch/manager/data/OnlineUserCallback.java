package com.ximalaya.ting.android.live.conch.manager.data;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OnlineUserCallback implements IDataCallBack<ConchRoomOnlineUserList> {


    final OnlineUserDataManager manager;
    final long roomId;

    OnlineUserCallback(OnlineUserDataManager manager, long roomId) {
        this.manager = manager;
        this.roomId = roomId;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList object) {
        // Listeners run before the list is stored, so inside the callback getOnlineUserList still
        // returns the previous list. A null result is stored as null. The list of a room left since the
        // request is dropped.
        if (manager.roomId != roomId) {
            return;
        }
        manager.notifyDataRequestSuccess(object);
        manager.onlineUserList = object;
    }

    @Override
    public void onError(int code, String message) {
        manager.notifyDataRequestError(code, message);
    }
}
