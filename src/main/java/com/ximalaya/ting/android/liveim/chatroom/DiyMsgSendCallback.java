/*
 * Reports the outcome of a DIY message send to an ISendCallback. Any response counts as success,
 * including null or one with a non-OK result code, because onSuccess neither reads it nor calls
 * handleSendResponse.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import RM.DrameRo.ChatMsgRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

class DiyMsgSendCallback implements IRequestResultCallBack<ChatMsgRsp> {
    final ChatMessageService service;
    final ISendCallback callback;

    DiyMsgSendCallback(ChatMessageService service, ISendCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChatMsgRsp chatMsgRsp) {
        if (callback != null) {
            callback.onSendSuccess();
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (callback != null) {
            callback.onSendError(i, s);
        }
    }
}
