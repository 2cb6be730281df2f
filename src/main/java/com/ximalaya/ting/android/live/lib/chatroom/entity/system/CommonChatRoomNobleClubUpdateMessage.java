package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The nobles online in the room changed.
 */
public class CommonChatRoomNobleClubUpdateMessage {
}
