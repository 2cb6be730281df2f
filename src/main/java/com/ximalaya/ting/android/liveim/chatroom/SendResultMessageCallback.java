/*
 * Passes the raw protobuf response of a generic sendMessage call to an ISendResultCallback, or
 * passes the failure code and text on error.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class SendResultMessageCallback implements IRequestResultCallBack<Message> {
    final ChatMessageService service;
    final ISendResultCallback callback;

    SendResultMessageCallback(ChatMessageService service, ISendResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Message message) {
        // The callback is raw-typed, so the Message, which may be null, is handed on with no check
        // against the caller's type parameter T.
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (callback != null) {
            callback.onError(i, s);
        }
    }
}
