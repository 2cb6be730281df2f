package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A user shared the room.
 */
public class CommonChatShareLiveRoomMessage extends BaseCommonChatMessage {
}
