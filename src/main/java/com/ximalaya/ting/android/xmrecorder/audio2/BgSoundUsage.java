/*
 * Plain holder for one use of a background sound: its id, a start point and a duration, with
 * accessors and a toString for logging.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

public class BgSoundUsage {


    private long bgmId;

    /**
     * The units of startAt and duration are not fixed here; they are whatever callers store.
     */
    private int startAt;

    private int duration;


    public long getBgmId() {
        return bgmId;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public int getStartAt() {
        return startAt;
    }

    @Override
    public String toString() {
        return "BgSoundUsage{" +
                "bgmId=" + bgmId +
                ", startAt=" + startAt +
                ", duration=" + duration +
                '}';
    }

    public void setBgmId(long bgmId) {
        this.bgmId = bgmId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
