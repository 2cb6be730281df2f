package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A user's profile changed.
 */
public class CommonChatUserInfoUpdateMessage {
    public long mUid;
}
