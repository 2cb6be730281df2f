package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A user's fans-club card: level, club name, type and icon.
 */
public class CommonChatFansCard {
    public int mLevel;
    public String mName;
    public int type;
    public int fansIconId;
    public String fansIconPath;
}
