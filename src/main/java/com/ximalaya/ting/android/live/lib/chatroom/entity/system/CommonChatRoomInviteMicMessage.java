package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A user (nn) was invited to the mic by another (tonn).
 */
public class CommonChatRoomInviteMicMessage {
    public String nn;
    public String tonn;
}
