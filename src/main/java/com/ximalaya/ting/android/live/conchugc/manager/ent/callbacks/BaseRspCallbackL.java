/*
 * Delivers a BaseCommonChatRsp success or a code-and-message failure to the caller's callback
 * exactly as received, with no transformation or side effect.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 通用回调，将结果直接转发给传入的回调
 */
class BaseRspCallbackL implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntMessageManagerImpl manager;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    /**
     * Stores both arguments as given; a null callback is accepted and only checked later in the
     * handlers.
     */
    BaseRspCallbackL(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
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
        // The original code and message go through unchanged, so callers decide how to read them.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
