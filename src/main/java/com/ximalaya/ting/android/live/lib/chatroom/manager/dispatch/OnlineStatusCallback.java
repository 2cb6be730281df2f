/*
 * Adapts a room-status result for RmMessageManager.queryRoomStatus by passing the success message,
 * or the error code and text, straight through to the caller's callback. When that callback is
 * null, results are dropped silently.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

/**
 * socket 获取到在线的回调
 */
class OnlineStatusCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> {

    final RmMessageManager messageManager;
    /**
     * Raw-typed caller callback; may be null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;


    OnlineStatusCallback(RmMessageManager messageManager, ChatRoomConnectionManager.ISendResultCallback callback){
        this.messageManager = messageManager;
        this.callback = callback;
    }
    @Override
    public void onSuccess(CommonChatRoomOnlineStatusMessage message) {
        if (callback != null){
            callback.onSuccess(message);
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        if (callback != null){
            callback.onError(errCode, msg);
        }
    }
}
