/*
 * Relays the user-status sync result for EntMessageManagerImpl.reqSyncUserStatus. A
 * CommonEntUserStatusSynRsp on success, or the error code and message on failure, is handed
 * unchanged to the caller's callback, and only if that callback is not null.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class SyncUserStatusCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> {
    final EntMessageManagerImpl manager;
    /**
     * A raw-typed caller callback, so the typed sync response is forwarded without a generic
     * check. It may be null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    SyncUserStatusCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntUserStatusSynRsp commonEntUserStatusSynRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // A null callback turns the sync into a request whose result is ignored.
        if (callback != null) {
            callback.onSuccess(commonEntUserStatusSynRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The error code and message reach the caller exactly as reported.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
