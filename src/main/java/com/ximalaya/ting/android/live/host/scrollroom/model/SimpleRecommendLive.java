/*
 * Plain mutable recommended room whose type defaults to LIVE_TYPE_LAMIA and whose source and track
 * hold the recommendation tags filled in by the list parser.
 */
package com.ximalaya.ting.android.live.host.scrollroom.model;

public class SimpleRecommendLive implements IRecommendLive {
    public long roomId;
    public int type = LIVE_TYPE_LAMIA;
    public String source;
    public String track;
    public SimpleRecommendLive(long roomId) {
        this.roomId = roomId;
    }

    public SimpleRecommendLive() {
    }



    @Override
    public long getRelativeRoomId() {
        return roomId;
    }

    @Override
    public int getType() {
        return type;
    }
}
