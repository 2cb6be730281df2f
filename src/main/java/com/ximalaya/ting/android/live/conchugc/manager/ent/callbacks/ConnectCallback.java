/*
 * Relays the result of EntMessageManagerImpl.reqConnect to the caller's callback. A success hands
 * the BaseCommonChatRsp on unchanged, and a failure hands the error code and message on unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class ConnectCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntMessageManagerImpl manager;
    /**
     * Held as a raw type, so the response goes on to the caller without a generic check. It may be
     * null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    ConnectCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // When no caller callback was given, the result is dropped silently and nothing is raised.
        if (callback != null) {
            callback.onSuccess(baseCommonChatRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The error code and text go through as received, with no mapping.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
