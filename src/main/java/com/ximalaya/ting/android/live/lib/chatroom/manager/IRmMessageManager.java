/*
 * Declares what a room's message manager offers beyond IManager. It has two generic sends of a
 * Wire protobuf Message, one of them with a caller's uniqueId, whose answer comes back typed
 * through ISendResultCallback. It has queries for status, history and mode, and chat senders for
 * text, emoji, picture and custom content that report through ISendMessageCallback.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;

/**
 * Sends the room's messages and requests over the chat room connection.
 */
public interface IRmMessageManager extends IManager {
    <T extends Message> void sendMessage(Message message, ChatRoomConnectionManager.ISendResultCallback<T> callback);

    <T extends Message> void sendMessage(long uniqueId, Message message, ChatRoomConnectionManager.ISendResultCallback<T> callback);

    void queryRoomStatus(long uniqueId, ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback);

    /**
     * The history answer arrives as a HistoryMsg through the callback rather than as a return
     * value.
     */
    void queryHistroyMessage(long chatId, long start, long end, int limit, int order, boolean del,
                             ChatRoomConnectionManager.ISendResultCallback<HistoryMsg> callback);

    /**
     * Unlike the status query, it takes no callback and returns nothing.
     */
    void queryRoomMode(long uniqueId);

    void sendChatTextMessage(String msgContent, ChatRoomConnectionManager.ISendMessageCallback callback);

    void sendEmojiMsg(String emojiId, ChatRoomConnectionManager.ISendMessageCallback callback);

    void sendPicMessage(String url, ChatRoomConnectionManager.ISendMessageCallback callback);

    void sendPicMessage(String url, int width, int height, ChatRoomConnectionManager.ISendMessageCallback callback);

    void sendDiyMessage(String content, ChatRoomConnectionManager.ISendMessageCallback callback);

    /**
     * Whether the user must wait before sending the next chat message.
     */
    boolean inCd();
}
