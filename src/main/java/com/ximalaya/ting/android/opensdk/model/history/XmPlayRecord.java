/*
 * Carries the data of one play as plain fields with getters and setters and no logic. The fields
 * are the ids of the sound and album, the start and end times, durations and positions, and stall
 * counts. They also cover source and type codes, recommendation strings, ids for live, program and
 * channel plays, the connected device, and two lists of seconds. Nothing here checks or derives
 * any value. Each getter returns exactly what its setter stored, and unset fields stay 0 or null.
 */
package com.ximalaya.ting.android.opensdk.model.history;

import java.util.List;

/**
 * One play of a sound as the play statistics report it: what played, from when to when, how long
 * was heard, where it stalled, and through which device.
 */
public class XmPlayRecord {

    private long id;
    private long albumId;
    /**
     * The times are longs and the durations and positions below are ints. The class converts none
     * of them, and nothing ties endTime minus startTime to duration.
     */
    private long startTime;
    private long endTime;
    private int duration;
    /**
     * listenedDuration is kept apart from duration, and nothing here keeps it at or below
     * duration.
     */
    private int listenedDuration;
    private int breakSecond;
    private int startedPosition;
    /**
     * blockCount and blockDuration are independent ints, so a count of 0 with a non-zero duration
     * is not rejected.
     */
    private int blockCount;
    private int blockDuration;
    private int playSource;
    private int playType;
    private String recSrc;
    private String recTrack;
    /**
     * track_url keeps its underscore, so its accessors are getTrack_url and setTrack_url.
     */
    private String track_url;
    private String tid;
    private String xmUploadPlayResource;
    /**
     * These ids are all longs that stay 0 unless set, and nothing here ties any of them to
     * playType.
     */
    private long activityId;
    private long oneKeyChannelId;
    private long liveRoomId;
    private long anchorId;
    private long programId;
    private long programScheduleId;
    /**
     * The three connect fields are written through camel-case setters but read through
     * getConnect_type, getConnect_device and getConnect_deviceName. A search for one accessor name
     * therefore does not find its partner.
     */
    private int connectType;
    private int connectDevice;
    private String connectDeviceName;
    /**
     * These two lists of seconds are stored by reference and are null until set. No code here
     * keeps them the same length or in order.
     */
    private List<Integer> switchInSecs;
    private List<Integer> switchOutSecs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getListenedDuration() {
        return listenedDuration;
    }

    public void setListenedDuration(int listenedDuration) {
        this.listenedDuration = listenedDuration;
    }

    public int getBreakSecond() {
        return breakSecond;
    }

    public void setBreakSecond(int breakSecond) {
        this.breakSecond = breakSecond;
    }

    public int getStartedPosition() {
        return startedPosition;
    }

    public void setStartedPosition(int startedPosition) {
        this.startedPosition = startedPosition;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public int getBlockDuration() {
        return blockDuration;
    }

    public void setBlockDuration(int blockDuration) {
        this.blockDuration = blockDuration;
    }

    public int getPlaySource() {
        return playSource;
    }

    public void setPlaySource(int playSource) {
        this.playSource = playSource;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public String getTrack_url() {
        return track_url;
    }

    public void setTrack_url(String track_url) {
        this.track_url = track_url;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getXmUploadPlayResource() {
        return xmUploadPlayResource;
    }

    public void setXmUploadPlayResource(String xmUploadPlayResource) {
        this.xmUploadPlayResource = xmUploadPlayResource;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getOneKeyChannelId() {
        return oneKeyChannelId;
    }

    public void setOneKeyChannelId(long oneKeyChannelId) {
        this.oneKeyChannelId = oneKeyChannelId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public long getProgramScheduleId() {
        return programScheduleId;
    }

    public void setProgramScheduleId(long programScheduleId) {
        this.programScheduleId = programScheduleId;
    }

    public int getConnect_type() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getConnect_device() {
        return connectDevice;
    }

    public void setConnectDevice(int connectDevice) {
        this.connectDevice = connectDevice;
    }

    public String getConnect_deviceName() {
        return connectDeviceName;
    }

    public void setConnectDeviceName(String connectDeviceName) {
        this.connectDeviceName = connectDeviceName;
    }

    /**
     * This returns the stored list itself, so adding to the returned list changes the record.
     */
    public List<Integer> getSwitchInSecs() {
        return switchInSecs;
    }

    public void setSwitchInSecs(List<Integer> switchInSecs) {
        this.switchInSecs = switchInSecs;
    }

    public List<Integer> getSwitchOutSecs() {
        return switchOutSecs;
    }

    public void setSwitchOutSecs(List<Integer> switchOutSecs) {
        this.switchOutSecs = switchOutSecs;
    }}
