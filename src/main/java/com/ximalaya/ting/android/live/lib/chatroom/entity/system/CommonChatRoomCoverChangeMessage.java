package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room's cover changed.
 */
public class CommonChatRoomCoverChangeMessage {
    public String url;
}
