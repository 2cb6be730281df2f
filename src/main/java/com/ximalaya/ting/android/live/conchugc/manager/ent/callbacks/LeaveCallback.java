/*
 * Relays the leave result for EntMessageManagerImpl.reqLeave. Success passes the BaseCommonChatRsp
 * on and failure passes the code and message on, each only when a caller callback exists.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class LeaveCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntMessageManagerImpl manager;
    /**
     * A raw-typed, possibly null caller callback. The response is forwarded without a generic
     * check.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    LeaveCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // A missing callback makes the leave result vanish quietly rather than raise an error.
        if (callback != null) {
            callback.onSuccess(baseCommonChatRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The error code and message are passed through unchanged.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
