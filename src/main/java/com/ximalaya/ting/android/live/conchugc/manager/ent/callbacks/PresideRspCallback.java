/*
 * Adapts a CommonEntPresideRsp reply, the type reqPreside's callback expects, to the caller's
 * callback, forwarding success and errors with their original values.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * 将结果直接转发给传入的回调
 */
class PresideRspCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> {

    final EntMessageManagerImpl manager;
    /**
     * Raw-typed; may be null, in which case both handlers return without effect.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    PresideRspCallback(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntPresideRsp rsp) {
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The code and message reach the caller unchanged, with no extra handling.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
