/*
 * Bridges the IM request layer to an ISendCallback for text and emoji sends. A returned
 * ChatMsgRsp, even a null one, goes to ChatMessageService.handleSendResponse, which decides
 * between success and error.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import RM.DrameRo.ChatMsgRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

class ChatMsgSendCallback implements IRequestResultCallBack<ChatMsgRsp> {
    final ChatMessageService service;
    final ISendCallback callback;

    ChatMsgSendCallback(ChatMessageService service, ISendCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChatMsgRsp chatMsgRsp) {
        service.handleSendResponse(chatMsgRsp, callback);
    }

    @Override
    public void onFail(int i, String s) {
        // A transport failure is passed on with its code and text; a null callback drops it.
        if (callback != null) {
            callback.onSendError(i, s);
        }
    }
}
