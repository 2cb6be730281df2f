/*
 * Declares two sends over the chat connection: sendIMMessage, whose answer type the caller
 * chooses, and sendIMNotify, which answers only with a Boolean.
 */
package com.ximalaya.ting.android.liveim.base;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

/**
 * Sends messages over the chat room connection.
 */
public interface ISendMessageService {
    <T extends Message> void sendIMMessage(long chatId, Message message, IRequestResultCallBack<T> callback);

    void sendIMNotify(long chatId, Message message, IRequestResultCallBack<Boolean> callback);
}
