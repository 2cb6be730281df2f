package com.ximalaya.ting.android.live.lib.chatroom.manager;

/**
 * Tells whose room session this is.
 */
public interface IUserInfoManager {
    long getUid();
}
