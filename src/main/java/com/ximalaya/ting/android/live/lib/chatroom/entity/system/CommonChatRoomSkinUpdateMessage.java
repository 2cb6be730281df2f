package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room's background changed.
 */
public class CommonChatRoomSkinUpdateMessage {
    public long roomId;
    public String bgUrl;
}
