package com.ximalaya.ting.android.live.common.lib.entity;

/**
 * The details every kind of live room shares: which room and chat room, whose it is, and its
 * state.
 */
public interface IRoomDetail {
    long getRoomId();

    long getChatId();

    long getHostUid();

    int getStatus();
}
