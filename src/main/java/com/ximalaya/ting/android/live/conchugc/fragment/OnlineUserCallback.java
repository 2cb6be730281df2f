/*
 * Forwards a non-null online-user response to the room fragment's
 * onReceiveOnlineUserNotifyMessage. It does not check isSuccess, so the fragment also receives
 * failed responses. Null responses and errors are dropped.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class OnlineUserCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> {

    final ConchEntRoomFragment fragment;

    OnlineUserCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntOnlineUserRsp response) {
        if (response != null) {
            fragment.onReceiveOnlineUserNotifyMessage(response);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
