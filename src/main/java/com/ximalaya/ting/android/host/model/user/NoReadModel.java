package com.ximalaya.ting.android.host.model.user;

/**
 * The user's unread state as the server last sent it, and whether the user may share into a
 * community.
 */
public class NoReadModel {
    public int unreadCount;
    public boolean canShareCommunity;
}
