/*
 * Declares the chat-room message API: registering listeners, querying history, adding parse
 * adapters, and sending text, emoji, picture, DIY, notify and raw protobuf messages.
 * ChatMessageService implements it and answers each send through an ISendCallback or an
 * ISendResultCallback. ChatMessageListenerBridge calls its register and unregister methods for
 * callers that hold an untyped listener.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.base.IBaseChatService;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.ILoginService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsgQueryParams;
import com.ximalaya.ting.android.liveim.chatroom.message.SendDiyMessage;
import com.ximalaya.ting.android.liveim.chatroom.message.SendPicMessage;

import java.util.Map;

/**
 * Combines the login, client and base chat service interfaces, with IChatRoomMessageListener as
 * the listener type of the base chat service.
 */
public interface IChatMessageService extends ILoginService, IClientService, IBaseChatService<IChatRoomMessageListener> {

    /**
     * Adds message parse adapters keyed by string; ChatMessageService merges them into its
     * existing adapter map and then pushes the whole map to the connection.
     */
    void addAdapterEx(Map<String, BaseImMessageAdapter.AdapterEx> map);

    ////----------------------------------拉取消息------------------------------------------------------//

    /**
     * 查询历史消息
     *
     * @param params
     *     查询参数
     * @param callback
     *     查询结果回调
     */
    void queryHistoryMsg(HistoryMsgQueryParams params, ISendResultCallback<HistoryMsg> callback);

    ////---------------------------------注册监听的方法--------------------------------------------------//

    /**
     * 注册IM IChatRoomMessageListener监听
     *
     * @param listener
     *     监听器
     */
    void registerChatMessageListener(IChatRoomMessageListener listener);

    /**
     * 反注册IM IChatRoomMessageListener监听
     *
     * @param listener
     *     监听器
     */
    void unregisterChatMessageListener(IChatRoomMessageListener listener);

    ////------------------------------------发送消息-----------------------------------------------------//

    /**
     * 发送文本消息
     *
     * @param text
     *     文本消息
     * @param callback
     *     发送消息回调
     *
     */
    void sendChatTextMessage(String text, ISendCallback callback);

    /**
     * 发送表情消息
     *
     * @param text
     *     表情消息
     * @param callback
     *     发送消息回调
     */
    void sendEmojiMessage(String text, ISendCallback callback);

    /**
     * 发送图片消息
     *
     * @param picMessage
     *     图片消息
     * @param callback
     *     发送消息回调
     */
    void sendPicMessage(SendPicMessage picMessage, ISendCallback callback);

    /**
     * Sends a custom message; ChatMessageService overwrites its type with the DIY type and reports
     * success for any server response.
     */
    void sendDiyMessage(SendDiyMessage diyMessage, ISendCallback callback);

    <T extends Message> void sendMessage(Message imMessage, ISendResultCallback<T> callback);

    <T extends Message> void sendMessage(long uniqueId, Message imMessage, ISendResultCallback<T> callback);

    /**
     * 发送房间通知消息
     */
    void sendNotify(Message imMessage, ISendResultCallback<Boolean> callback);

    /**
     * 发送文本消息
     *
     * @param sendMessage
     *     文本消息
     * @param callback
     *     发送消息回调
     */
    void sendChatTextMessage(ChatMessage sendMessage, ISendCallback callback);

    /**
     * 发送表情消息
     *
     * @param sendMessage
     *     表情消息
     * @param callback
     *     发送消息回调
     */
    void sendEmojiMessage(ChatMessage sendMessage, ISendCallback callback);
}
