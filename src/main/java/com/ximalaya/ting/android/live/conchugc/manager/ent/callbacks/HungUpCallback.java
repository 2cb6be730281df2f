/*
 * Relays the hang-up result for EntMessageManagerImpl.reqHungUp. A success passes the
 * BaseCommonChatRsp on and a failure passes the code and message on, but only when the caller
 * supplied a callback.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class HungUpCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntMessageManagerImpl manager;
    /**
     * A raw-typed caller callback, so the response is forwarded without a generic check. It may be
     * null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    HungUpCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // With a null callback, the outcome of the hang-up request is silently discarded.
        if (callback != null) {
            callback.onSuccess(baseCommonChatRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // The error code and message are passed on exactly as the network layer reported them.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
