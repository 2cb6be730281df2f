/*
 * Mutable carrier of a room's context for red-packet features. Each setter returns this so values
 * can be chained, and mRoomType starts as the live room type.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExtraRedPacketData {

    public long mRoomId;
    public long mLiveId;
    public boolean mIsFollow;
    public long mReceiverId;
    public int mRoomType = RedPacketRoomType.ROOM_TYPE_LIVE;

    /**
     * Source retention means the constants only guide setRoomType at build time; at runtime any
     * int is accepted and stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RedPacketRoomType {
        int ROOM_TYPE_LIVE = 1;
        int ROOM_TYPE_ENT = 5;
    }

    public ExtraRedPacketData() {

    }

    public ExtraRedPacketData setRoomId(long roomId) {
        this.mRoomId = roomId;
        return this;
    }

    public ExtraRedPacketData setLiveId(long liveId) {
        this.mLiveId = liveId;
        return this;
    }

    public ExtraRedPacketData setIsFollow(boolean isFollow) {
        mIsFollow = isFollow;
        return this;
    }

    public ExtraRedPacketData setReceiverId(long uid) {
        this.mReceiverId = uid;
        return this;
    }

    public ExtraRedPacketData setRoomType(@RedPacketRoomType int roomType) {
        this.mRoomType = roomType;
        return this;
    }
}
