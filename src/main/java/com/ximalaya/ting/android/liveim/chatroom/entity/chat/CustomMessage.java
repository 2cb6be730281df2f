package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * A custom message of the room: its type and its content read as text.
 */
public class CustomMessage extends ImMessage {
    public int type;
    public String content;
}
