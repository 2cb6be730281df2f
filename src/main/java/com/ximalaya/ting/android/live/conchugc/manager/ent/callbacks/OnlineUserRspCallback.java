/*
 * Passes a CommonEntOnlineUserRsp, the type reqOnlineUserList reports, or an error to the caller's
 * callback as received, with no processing of the response.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class OnlineUserRspCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> {

    final EntMessageManagerImpl manager;
    final ChatRoomConnectionManager.ISendResultCallback callback;


    /**
     * Neither argument is null-checked here; the handlers check callback before each call.
     */
    OnlineUserRspCallback(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CommonEntOnlineUserRsp rsp) {
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Silent when callback is null, so a missing callback hides failures.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
