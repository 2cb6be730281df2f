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

    /** type 2 is a gold guardian, 1 a plain one, 0 none. */
    public boolean isGold() {
        return type == 2;
    }
}
