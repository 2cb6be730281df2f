/*
 * Records one play-history entry for either a track or a radio, chosen by the constructor that is
 * called. Each constructor sets the sound, the matching isRadio flag and type code, and the sync
 * flag, and it stamps updateAt with the current time. Callers then add device data with
 * setDeviceInfo and the listening span with setStartEndTime, which moves updateAt to the end time.
 * getAlbumId and getAlbumTitle reach through the track's album. They give 0 or null when the entry
 * holds a radio or the track has no album.
 */
package com.ximalaya.ting.android.opensdk.model.history;

import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * One entry of the play history: the track or radio listened to, when, on which device, and
 * whether the server has it.
 */
public class HistoryModel {

    /**
     * These are the values of type: the constructors set TYPE_TRACK for a track and TYPE_RADIO for
     * a radio.
     */
    public static final int TYPE_TRACK = 1;
    public static final int TYPE_RADIO = 2;

    /**
     * This flag is public and is set only by the constructors, in step with type. setType changes
     * type alone and leaves this flag as it was.
     */
    public boolean isRadio;
    /**
     * Each constructor sets only one of track and radio; the other stays null.
     */
    private Track track;
    private Radio radio;

    private int type;
    private long startedAt;
    private long endedAt;
    private long updateAt;
    private long deleteTime;
    private boolean deleted;
    private boolean sync;
    private boolean subscribe;
    private int direction;
    private String deviceName;
    private String deviceId;
    private int platform;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
    /**
     * @param sync true when the entry comes from the server's copy
     */
    public HistoryModel(Track track, boolean sync) {
        this.track = track;
        this.isRadio = false;
        this.type = TYPE_TRACK;
        this.sync = sync;
        // updateAt starts as the construction time in milliseconds since the epoch.
        // setStartEndTime or setUpdateAt replace it later.
        this.updateAt = System.currentTimeMillis();
    }

    public HistoryModel(Radio radio, boolean sync) {
        this.radio = radio;
        this.isRadio = true;
        this.type = TYPE_RADIO;
        this.sync = sync;
        this.updateAt = System.currentTimeMillis();
    }

    public Track getTrack() {
        return track;
    }

    public Radio getRadio() {
        return radio;
    }

    public void setDeviceInfo(String deviceName, String deviceId, int platform) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.platform = platform;
    }

    /**
     * The listening ran from startedAt to endedAt; the entry counts as updated at its end.
     */
    public void setStartEndTime(long startedAt, long endedAt) {
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        // Example: an entry built at time 9000 and then given setStartEndTime(1000, 5000) ends
        // with updateAt 5000. So updateAt can move back from the construction time.
        this.updateAt = endedAt;
    }

    /**
     * The album of the sound, or 0 for a radio.
     */
    public long getAlbumId() {
        // If either null check fails the result is 0, so a radio entry and a track with no album
        // both report album 0.
        return track != null && track.getAlbum() != null ? track.getAlbum().getAlbumId() : 0;
    }

    public String getAlbumTitle() {
        // This takes the same path as getAlbumId, but it falls back to null rather than to an
        // empty string.
        return track != null && track.getAlbum() != null ? track.getAlbum().getAlbumTitle() : null;
    }
}
