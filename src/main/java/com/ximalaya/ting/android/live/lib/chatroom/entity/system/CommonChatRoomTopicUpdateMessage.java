package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room's topic changed.
 */
public class CommonChatRoomTopicUpdateMessage {
}
