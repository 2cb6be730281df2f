package com.ximalaya.ting.android.live.lib.redpacket;

/**
 * A red packet as the red packet views show it: who sent it in whose room, its kind and countdown.
 */
public interface IRedPacketMessage {
    long getRedPacketId();

    int getRedPacketType();

    long getHostUid();

    String getHostName();

    long getChatUserUid();

    String getNickName();

    long getCountdownTime();

    IRedPacketMessage setCountdownTime(long countdownTime);

    long geTotalTime();
}
