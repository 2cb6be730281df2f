package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A room admin was added or removed.
 */
public class CommonChatRoomAdminUpdateMessage {
    public long toUid;
}
