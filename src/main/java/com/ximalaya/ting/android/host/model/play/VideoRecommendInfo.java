/*
 * Holds one recommended video item: its id, play count, title, cover, duration and two
 * recommendation strings, read and written only through plain getters and setters.
 */
package com.ximalaya.ting.android.host.model.play;

/**
 * No setter checks its argument, so values are stored exactly as passed; fields never set stay at
 * 0 for the longs and null for the strings, and callers must allow for both.
 */
public class VideoRecommendInfo {
    private long recId;
    private long playsCounts;
    private String title;
    private String cover;
    private long duration;
    private String recSrc;
    private String recTrack;

    public String getCover() {
        return this.cover;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getPlaysCounts() {
        return this.playsCounts;
    }

    public long getRecId() {
        return this.recId;
    }

    public String getRecSrc() {
        return this.recSrc;
    }

    public String getRecTrack() {
        return this.recTrack;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCover(String mCover) {
        this.cover = mCover;
    }

    public void setDuration(long mDuration) {
        this.duration = mDuration;
    }

    public void setPlaysCounts(long mPlaysCounts) {
        this.playsCounts = mPlaysCounts;
    }

    public void setRecId(long mRecId) {
        this.recId = mRecId;
    }

    public void setRecSrc(String mRecSrc) {
        this.recSrc = mRecSrc;
    }

    public void setRecTrack(String mRecTrack) {
        this.recTrack = mRecTrack;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }
}
