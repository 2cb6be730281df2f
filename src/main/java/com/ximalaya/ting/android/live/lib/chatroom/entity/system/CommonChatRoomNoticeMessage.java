package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A notice shown in the chat: its prefix, text and a link.
 */
public class CommonChatRoomNoticeMessage {
    public String prefix;
    public String text;
    public String url;
    public String urlText;
}
