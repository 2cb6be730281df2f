/*
 * Forwards the result of a proto message send to the caller's optional ISendResultCallback,
 * logging success at debug level and failure at info level.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.liveim.chatroom.ISendResultCallback;

class MessageSendCallback implements ISendResultCallback<Message> {

    final ChatRoomConnectionManager manager;

    final com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager.ISendResultCallback callback;

    /**
     * The message that was sent, used only in the error log.
     */
    final Message message;

    MessageSendCallback(ChatRoomConnectionManager manager, ChatRoomConnectionManager.ISendResultCallback callback, Message message) {
        this.manager = manager;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onSuccess(Message message) {
        // The parameter shadows the field, so the message logged and forwarded here is the one the
        // service returned, not the one sent.
        LiveLogger.debug(ChatRoomConnectionManager.TAG, "--  sendMessage onSuccess " + message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LiveLogger.info(ChatRoomConnectionManager.TAG, "--  sendMessage onError " + message + "callBack " + callback);
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
