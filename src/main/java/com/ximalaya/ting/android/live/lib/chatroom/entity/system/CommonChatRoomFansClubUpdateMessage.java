package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The fans club changed: its member count, and whether the club info must be fetched again.
 */
public class CommonChatRoomFansClubUpdateMessage {
    public int cnt;
    public boolean needUpdateClubInfo;
}
