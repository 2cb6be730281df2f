package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room was closed, and why.
 */
public class CommonChatRoomCloseMessage {
    public String reason;
}
