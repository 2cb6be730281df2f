package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room's title changed.
 */
public class CommonChatRoomTitleUpdateMessage {
    public String title;
}
