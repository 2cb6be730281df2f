/*
 * An event carrying two longs that only the constructor sets. The getters read them back, and
 * there are no setters.
 */
package com.ximalaya.ting.android.host.event;

/**
 * 点击进入房间内某个麦上用户的事件（"live_key_user_room_click"）：发出时间与麦上用户 uid。
 * 无参构造时两者都为 0。
 */
public class RoomClickEvent {
    private long timestamp;
    private long uid;

    public RoomClickEvent() {
    }

    public RoomClickEvent(long timestamp, long uid) {
        this.timestamp = timestamp;
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUid() {
        return uid;
    }
}
