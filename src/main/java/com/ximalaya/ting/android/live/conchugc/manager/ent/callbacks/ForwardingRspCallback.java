/*
 * Hands a BaseCommonChatRsp outcome to a caller-supplied callback one to one; success passes the
 * response, failure passes code and message, and nothing else runs.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 通用回调，将结果直接转发给传入的回调
 */
class ForwardingRspCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntMessageManagerImpl manager;
    /**
     * Raw type, so the forwarded rsp is not checked against the callback's declared type.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;
    ForwardingRspCallback(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp) {
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are dropped when no callback was given.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
