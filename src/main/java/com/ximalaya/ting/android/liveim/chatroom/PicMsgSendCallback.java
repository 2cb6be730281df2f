/*
 * Reports the result of a picture send to an ISendCallback. It shares
 * ChatMessageService.handleSendResponse with text and emoji sends, so a successful picture send
 * also records the cd and the send time.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import RM.DrameRo.ChatMsgRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

class PicMsgSendCallback implements IRequestResultCallBack<ChatMsgRsp> {
    final ChatMessageService service;
    final ISendCallback callback;

    PicMsgSendCallback(ChatMessageService service, ISendCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChatMsgRsp chatMsgRsp) {
        service.handleSendResponse(chatMsgRsp, callback);
    }

    @Override
    public void onFail(int i, String s) {
        // Transport failures are forwarded unchanged.
        if (callback != null) {
            callback.onSendError(i, s);
        }
    }
}
