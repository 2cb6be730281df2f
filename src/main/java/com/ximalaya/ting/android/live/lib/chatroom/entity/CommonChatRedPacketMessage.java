package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A red packet in the room. mRedPacketType tells the kind: -1 plain (or a claim notice), 3 timed, 4 for followers.
 */
public class CommonChatRedPacketMessage extends BaseCommonChatMessage {
    public long mRedPacketId;
    public boolean mIsShowContent;
    public int mRedPacketType;
}
