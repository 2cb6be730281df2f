package com.ximalaya.ting.android.live.lib.redpacket;

/**
 * One red packet of the room's list: who sent it, its kind (1 to 4) and, for a timed one, its
 * times in microseconds by the server clock.
 */
public class RedPacketItem {
    public long redPacketId;
    public int packetType;
    public long userId;
    public String nickname;
    public long startTime;
    public long totalTime;
    public long timestamp;
}
