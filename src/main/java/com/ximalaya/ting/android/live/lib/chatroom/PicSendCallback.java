/*
 * Adapts the IM service's send callback for picture messages to the manager's
 * ISendMessageCallback. It forwards success, or the error code and message, unchanged, and does
 * nothing when no callback was supplied.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

class PicSendCallback implements ISendCallback {
    final ChatRoomConnectionManager manager;

    final ChatRoomConnectionManager.ISendMessageCallback callback;

    PicSendCallback(ChatRoomConnectionManager manager, ChatRoomConnectionManager.ISendMessageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSendError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onSendSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
