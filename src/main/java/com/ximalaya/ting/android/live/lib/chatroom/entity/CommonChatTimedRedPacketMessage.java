package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A red packet that opens after a countdown: when it started and how long it runs (in microseconds, by the server clock), and the whole seconds left when it arrived.
 */
public class CommonChatTimedRedPacketMessage extends CommonChatRedPacketMessage {
    public long mStartTime;
    public long mTotalTime;
    public long mServiceTimestamp;
    public long mCountdownTime;
}
