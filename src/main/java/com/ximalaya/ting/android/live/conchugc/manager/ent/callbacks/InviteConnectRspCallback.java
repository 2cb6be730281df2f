/*
 * Relays a CommonEntInviteConnectRsp, the response type that reqInviteConnect's callback expects,
 * or an error code and message, to the stored callback unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * Generic on CommonEntInviteConnectRsp, but the stored callback is raw, so forwarding needs no
 * cast.
 */
class InviteConnectRspCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> {

    final EntMessageManagerImpl manager;
    final ChatRoomConnectionManager.ISendResultCallback callback;


    InviteConnectRspCallback(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntInviteConnectRsp rsp) {
        // rsp is @Nullable and is forwarded as is, null included.
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
