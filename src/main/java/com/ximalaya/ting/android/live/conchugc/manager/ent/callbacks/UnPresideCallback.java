/*
 * Relays the result of EntMessageManagerImpl.reqUnPreside. The BaseCommonChatRsp on success, or
 * the error code and message on failure, goes to the caller's callback unchanged when one exists.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class UnPresideCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntMessageManagerImpl manager;
    /**
     * Raw-typed and possibly null, so the response passes on without a generic check.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    UnPresideCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // Without a caller callback, the un-preside outcome is discarded with no error.
        if (callback != null) {
            callback.onSuccess(baseCommonChatRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The error code and text are forwarded unchanged.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
