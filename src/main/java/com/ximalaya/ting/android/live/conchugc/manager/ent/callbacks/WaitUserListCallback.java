/*
 * Relays the waiting-user list for EntMessageManagerImpl.reqWaitUserList. On success a
 * CommonEntWaitUserRsp, and on failure the code and message, are handed unchanged to the caller's
 * callback, provided one was supplied.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class WaitUserListCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {
    final EntMessageManagerImpl manager;
    /**
     * Stored as a raw type, so the typed list response is forwarded without a generic check. It
     * may be null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    WaitUserListCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp commonEntWaitUserRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // When the callback is null, the fetched list is dropped and nothing else happens.
        if (callback != null) {
            callback.onSuccess(commonEntWaitUserRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // Errors reach the caller with the same code and message, with no retry or mapping.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
