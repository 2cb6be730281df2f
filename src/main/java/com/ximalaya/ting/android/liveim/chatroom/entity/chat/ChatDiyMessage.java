package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;

/**
 * A chat message of the business's own kind; its content is whatever the sender put there.
 */
public class ChatDiyMessage extends ChatMessage {
}
