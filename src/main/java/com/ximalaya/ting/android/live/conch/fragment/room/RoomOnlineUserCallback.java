/*
 * Adapts a single-value request callback to a pair callback. On success it passes the room id it
 * was built with together with the online list, which lets the caller match a reply to its room;
 * errors pass through with their code and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomOnlineUserCallback implements IDataCallBack<ConchRoomOnlineUserList> {

    final ConchRoomPresenter presenter;
    final IPairDataCallback callback;
    final long roomId;

    RoomOnlineUserCallback(ConchRoomPresenter presenter, IPairDataCallback callback, long roomId) {
        this.presenter = presenter;
        this.callback = callback;
        this.roomId = roomId;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList object) {
        // The list may be null and is forwarded as is, paired with the stored roomId.
        callback.onSuccess(roomId, object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
