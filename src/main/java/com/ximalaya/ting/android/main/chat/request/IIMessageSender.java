/*
 * Contract for sending a string to a receiver id and reporting the outcome through an
 * ISendMessageCallback; ChatMessageSender implements it.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;

public interface IIMessageSender {
    void sendMessage(long receiverId, String str, ISendMessageCallback iSendMessageCallBack);
}
