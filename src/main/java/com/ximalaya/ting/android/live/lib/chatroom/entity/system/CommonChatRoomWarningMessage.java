package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A warning to the anchor.
 */
public class CommonChatRoomWarningMessage {
    public String txt;
}
