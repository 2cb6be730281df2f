package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A mic (connection) change in the room.
 */
public class CommonChatRoomMicMessage {
}
