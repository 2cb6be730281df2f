package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;

/**
 * A text chat message.
 */
public class ChatTextMessage extends ChatMessage {
}
