/*
 * Adapts the Boolean result of a room notify send to an ISendResultCallback, and passes failures
 * on with their code and text.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class NotifyResultCallback implements IRequestResultCallBack<Boolean> {
    final ChatMessageService service;
    final ISendResultCallback callback;

    NotifyResultCallback(ChatMessageService service, ISendResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        if (callback != null) {
            // A null result is reported as false rather than null.
            callback.onSuccess(aBoolean == null ? false : aBoolean);
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (callback != null) {
            callback.onError(i, s);
        }
    }
}
