package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * The room uses a pattern newer than this app knows.
 */
public class CommonChatVersionUpdateForPatternMessage {
    public String mContent;
    public int mPatternType;
}
