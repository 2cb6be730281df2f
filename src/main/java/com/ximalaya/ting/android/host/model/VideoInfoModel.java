/*
 * Mutable record of a video's album and track IDs, playable URL, cover, duration, play count and
 * watch-access flags, with a timestamp set at creation. All values come in through setters;
 * toString prints only the IDs, the URLs and the timestamp.
 */
package com.ximalaya.ting.android.host.model;

public class VideoInfoModel {
    private long    albumId;
    private long    trackId;
    private String  realUrl;
    private String coverUrl;
    private long duration;
    /**
     * Defaults to the wall-clock milliseconds when the object is built, so even an instance whose
     * setters were never called has a creation time; setTimestamp can replace it.
     */
    private long    timestamp    = System.currentTimeMillis();
    /**
     * canWatch is stored separately from the three free-watch flags. Nothing here keeps them
     * consistent, so setting one never changes another.
     */
    private boolean canWatch;
    private long    playCount;
    /**
     * These fields keep the "is" prefix while their setters drop it; for example, setAllFreeWatch
     * writes isAllFreeWatch.
     */
    private boolean isAllFreeWatch;
    private boolean isPartWatch;
    private boolean isNotFreeWatch;

    public long getAlbumId() {
        return albumId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTrackId() {
        return trackId;
    }

    public boolean isAllFreeWatch() {
        return isAllFreeWatch;
    }

    public boolean isCanWatch() {
        return canWatch;
    }

    public boolean isNotFreeWatch() {
        return isNotFreeWatch;
    }

    public boolean isPartWatch() {
        return isPartWatch;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAllFreeWatch(boolean allFreeWatch) {
        isAllFreeWatch = allFreeWatch;
    }

    public void setCanWatch(boolean canWatch) {
        this.canWatch = canWatch;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNotFreeWatch(boolean notFreeWatch) {
        isNotFreeWatch = notFreeWatch;
    }

    public void setPartWatch(boolean partWatch) {
        isPartWatch = partWatch;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    @Override
    public String toString() {
        // Duration, play count and the watch flags are left out of this text.
        return "VideoInfoModel{" +
                "albumId=" + albumId +
                ", trackId=" + trackId +
                ", realUrl='" + realUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
