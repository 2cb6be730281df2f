package com.ximalaya.ting.android.host.data.model.message;

/**
 * A user the current user chatted with lately (the recent-chat list's "data" items).
 */
public class RecentChatUserInfo {
    public long uid;
    public String nickname;
    public String avatar;
    /** The last message exchanged, as text. */
    public String lastMessage;
    /** When the last message was sent, in milliseconds. */
    public long lastTime;
    public int unreadCount;
}
