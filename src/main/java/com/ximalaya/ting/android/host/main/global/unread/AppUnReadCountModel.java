package com.ximalaya.ting.android.host.main.global.unread;

/**
 * 全局未读数，由 {@link AppUnReadManager} 持有并分发。
 */
public class AppUnReadCountModel {
    /** 关注动态的未读数 */
    public int followFeedUnreadCount;
}
