package com.ximalaya.ting.android.liveim.chatroom;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;

/**
 * Receives what the chat room pushes: chat messages, cached ones on joining, custom ones and any other message.
 */
public interface IChatRoomMessageListener {
    void onGetPushChatMsg(Message message, String messageName);

    void onChatMessageReceived(ChatMessage chatMessage);

    void onCacheMessageReceived(CacheMessage cacheMessage);

    void onCustomMessageReceived(CustomMessage customMessage);
}
