package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The room's game rules changed.
 */
public class CommonChatRoomRuleInfoUpdateMessage {
    public String txt;
    public String txtType;
}
