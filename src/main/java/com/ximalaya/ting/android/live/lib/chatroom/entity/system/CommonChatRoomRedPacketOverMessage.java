package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A red packet ran out.
 */
public class CommonChatRoomRedPacketOverMessage {
    public long id;
}
