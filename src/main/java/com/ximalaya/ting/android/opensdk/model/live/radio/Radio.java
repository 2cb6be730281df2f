/*
 * Describes a live radio station as a PlayableModel. It carries the station's name, covers, play
 * count and share url, plus the programme now on air with that programme's stream urls and time
 * slot. The constructor tags every instance with KIND_RADIO through setKind. Every other member is
 * a plain accessor that stores or returns its field without checks.
 */
package com.ximalaya.ting.android.opensdk.model.live.radio;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * A live radio station and the programme it plays now.
 */
public class Radio extends PlayableModel {

    /**
     * Stream urls at two rates (24 and 64) in two formats (Aac and Ts). Nothing here picks one or
     * falls back when one is null; the caller chooses.
     */
    private String rate24AacUrl;
    private String rate24TsUrl;
    private String rate64AacUrl;
    private String rate64TsUrl;
    /**
     * startTime, endTime and scheduleID are longs here, while Schedule keeps its endTime as a
     * String, so a value can't pass between the two without conversion.
     */
    private long startTime;
    private long endTime;
    private long scheduleID;

    private String radioName;
    private String coverUrlSmall;
    private String coverUrlLarge;
    private long programId;
    private String programName;
    /**
     * radioPlayCount and updateAt are plain longs that nothing here keeps current; they hold
     * whatever was last set.
     */
    private long radioPlayCount;
    private long updateAt;
    private String shareUrl;
    /**
     * activityId and activityLive are set independently, so activityLive may be true while
     * activityId is still 0.
     */
    private long activityId;
    private boolean activityLive;

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getRadioPlayCount() {
        return radioPlayCount;
    }

    public void setRadioPlayCount(long radioPlayCount) {
        this.radioPlayCount = radioPlayCount;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public boolean isActivityLive() {
        return activityLive;
    }

    public void setActivityLive(boolean activityLive) {
        this.activityLive = activityLive;
    }
    /**
     * Because the kind is set in the no-argument constructor, any Radio made through it starts as
     * KIND_RADIO; a later setKind call can still change it.
     */
    public Radio() {
        setKind(KIND_RADIO);
    }

    public String getRate24AacUrl() {
        return rate24AacUrl;
    }

    public void setRate24AacUrl(String rate24AacUrl) {
        this.rate24AacUrl = rate24AacUrl;
    }

    public String getRate24TsUrl() {
        return rate24TsUrl;
    }

    public void setRate24TsUrl(String rate24TsUrl) {
        this.rate24TsUrl = rate24TsUrl;
    }

    public String getRate64AacUrl() {
        return rate64AacUrl;
    }

    public void setRate64AacUrl(String rate64AacUrl) {
        this.rate64AacUrl = rate64AacUrl;
    }

    public String getRate64TsUrl() {
        return rate64TsUrl;
    }

    public void setRate64TsUrl(String rate64TsUrl) {
        this.rate64TsUrl = rate64TsUrl;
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

    public long getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(long scheduleID) {
        this.scheduleID = scheduleID;
    }
}
