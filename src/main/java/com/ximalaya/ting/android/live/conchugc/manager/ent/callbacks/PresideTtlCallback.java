/*
 * Relays the result of EntMessageManagerImpl.reqPresideTtl. The BaseCommonChatRsp, or the error
 * code and message, goes straight to the caller's callback when one was supplied.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class PresideTtlCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntMessageManagerImpl manager;
    /**
     * Held raw and possibly null, so the response is handed on without a generic type check.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    PresideTtlCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // When no callback was given, the preside-ttl outcome is dropped silently.
        if (callback != null) {
            callback.onSuccess(baseCommonChatRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The code and message go through as received, with no translation.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
