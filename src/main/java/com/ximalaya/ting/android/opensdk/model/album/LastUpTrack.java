/*
 * Holds the id, title, creation time and update time of an album's last added track as plain
 * fields with getters and setters. Album stores one of these by reference in its lastUptrack
 * field.
 */
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * The track an album added last.
 */
public class LastUpTrack {

    private long trackId;
    private String trackTitle;
    private long createdAt;
    private long updatedAt;

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }}
