/*
 * Forwards the result of a DIY message send to the caller's optional ISendMessageCallback, first
 * logging the outcome at debug level together with the message that was sent.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.chatroom.message.SendDiyMessage;

class DiyMessageSendCallback implements ISendCallback {

    final ChatRoomConnectionManager manager;

    /**
     * Kept only so that both outcomes can be logged with the message that produced them.
     */
    final SendDiyMessage message;

    final ChatRoomConnectionManager.ISendMessageCallback callback;

    DiyMessageSendCallback(ChatRoomConnectionManager manager, SendDiyMessage message, ChatRoomConnectionManager.ISendMessageCallback callback) {
        this.manager = manager;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onSendError(int errorCode, String errorMessage) {
        // Logging happens before the null check, so failures are recorded even when the caller
        // passed no callback.
        LiveLogger.debug(ChatRoomConnectionManager.TAG, "--  sendDiyMessage onSendError " + message + " s = " + errorMessage);
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onSendSuccess() {
        LiveLogger.debug(ChatRoomConnectionManager.TAG, "--  sendDiyMessage onSendSuccess " + message);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
