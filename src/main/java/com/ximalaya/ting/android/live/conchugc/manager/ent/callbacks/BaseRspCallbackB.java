/*
 * Relays a BaseCommonChatRsp outcome to the caller's callback unchanged, passing the same response
 * object, or the same code and message, and doing nothing more on either path.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 通用回调，将结果直接转发给传入的回调
 */
class BaseRspCallbackB implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntMessageManagerImpl manager;
    /**
     * Raw type, so rsp reaches it without a generic check; null is allowed.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;
    BaseRspCallbackB(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp) {
        // A null callback means the success result is silently dropped.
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
