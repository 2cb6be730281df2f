package com.ximalaya.ting.android.opensdk.model;

/**
 * Something the player can play: a track, a radio, a schedule, a live room. dataId is its id,
 * kind says which of these it is; two models are the same sound when their ids are.
 */
public class PlayableModel {
    private long ksongRoomId;

    public static final String KIND_TRACK = "track";
    public static final String KIND_RADIO = "radio";
    public static final String KIND_SCHEDULE = "schedule";

    protected long dataId;
    protected String kind;

    public boolean isWeikeTrack;
    public boolean isWeikeSimplePlay;
    public String weikeTrackId;
    public long weikeLessonId;
    public long weikeRoomId;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public long getWeikeLessonId() {
        return weikeLessonId;
    }

    public long getWeikeRoomId() {
        return weikeRoomId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayableModel)) {
            return false;
        }
        return dataId == ((PlayableModel) o).dataId;
    }

    @Override
    public int hashCode() {
        return (int) (dataId ^ (dataId >>> 32));
    }

    /**
     * The karaoke room the sound belongs to, if any.
     */
    public long getKsongRoomId() {
        return ksongRoomId;
    }

    public void setKsongRoomId(long ksongRoomId) {
        this.ksongRoomId = ksongRoomId;
    }
}
