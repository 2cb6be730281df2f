package com.ximalaya.ting.android.im.xchat.model;

/**
 * A user's online status as the IM server returns it (filled by Gson), cached by user id.
 */
public class ImUserOnlineStatusInfo {
    public long userId;
}
