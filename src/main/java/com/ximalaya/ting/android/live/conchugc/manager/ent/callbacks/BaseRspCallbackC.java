/*
 * Receives the result of a request answered with BaseCommonChatRsp and hands it on as is to the
 * wrapped callback; success and error each map to the matching call.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 通用回调，将结果直接转发给传入的回调
 */
class BaseRspCallbackC implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntMessageManagerImpl manager;
    /**
     * May be null; both handlers then return without doing anything.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;
    BaseRspCallbackC(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp) {
        // rsp is @Nullable and is forwarded even when null, so the receiver must handle a null
        // response.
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
