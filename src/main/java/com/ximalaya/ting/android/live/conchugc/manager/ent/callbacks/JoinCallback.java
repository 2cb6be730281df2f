/*
 * Relays the join result for EntMessageManagerImpl.reqJoin. A CommonEntJoinRsp or an error code
 * and message goes to the caller's callback unchanged, and nothing happens if there is no
 * callback.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class JoinCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    final EntMessageManagerImpl manager;
    /**
     * Stored as a raw type, so the typed join response passes on without a generic check. It may
     * be null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    JoinCallback(EntMessageManagerImpl entMessageManagerImpl, ChatRoomConnectionManager.ISendResultCallback iSendResultCallback) {
        this.manager = entMessageManagerImpl;
        this.callback = iSendResultCallback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntJoinRsp commonEntJoinRsp) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // Skipping a null callback means a join made without a listener completes with no effect
        // here.
        if (callback != null) {
            callback.onSuccess(commonEntJoinRsp);
        }
    }

    @Override
    public void onError(int i, String str) {
        ChatRoomConnectionManager.ISendResultCallback callback = this.callback;
        // Failures reach the caller with the same code and text, and no retry or mapping.
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
