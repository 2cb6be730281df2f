/*
 * Forwards a CommonChatRoomOnlineStatusMessage, the type reqRoomOnlineCount reports, or an error
 * code and message, to the stored callback without change.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

/**
 * 将结果直接转发给传入的回调
 */
class RoomOnlineCountCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> {

    final EntMessageManagerImpl manager;
    /**
     * Raw type, so the forwarded message is passed without a generic check.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    RoomOnlineCountCallback(EntMessageManagerImpl manager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CommonChatRoomOnlineStatusMessage rsp) {
        // The same message object is passed on, null included; callers must handle a null
        // response.
        if (callback != null) {
            callback.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        // No callback means the error is silently dropped.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
