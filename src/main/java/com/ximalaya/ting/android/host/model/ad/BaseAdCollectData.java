/*
 * Carries one ad tracking record: item and position ids, the log type, the advertiser app id, and
 * an optional video duration and playback progress. The copy constructor is the one place that
 * normalises values: null seconds become 0 and progress is capped at the total. The setters store
 * values unchecked, so a record built through them can still hold null or out-of-range seconds.
 */
package com.ximalaya.ting.android.host.model.ad;

import androidx.annotation.Nullable;

public class BaseAdCollectData {
    private String adItemId; // 广告唯一ID
    private String logType; // 广告行为类型
    private String positionName; // 广告位名称
    private String positionId; // 广告位id
    private String adPlayVersion;

    private int appId = 0; // 广告主
    /**
     * Left null unless set, so callers must check it before unboxing.
     */
    @Nullable
    private Integer totalSeconds; // 视频/信息流广告文件时长
    @Nullable
    private Integer finishSeconds; // 视频/信息流广告播放进度

    public String getAdItemId() {
        return adItemId;
    }

    public String getAdPlayVersion() {
        return adPlayVersion;
    }

    public int getAppId() {
        return appId;
    }

    public Integer getFinishSeconds() {
        return finishSeconds;
    }

    public String getLogType() {
        return logType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public Integer getTotalSeconds() {
        return totalSeconds;
    }

    public void setAdItemId(String adItemId) {
        this.adItemId = adItemId;
    }

    public void setAdPlayVersion(String adPlayVersion) {
        this.adPlayVersion = adPlayVersion;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setFinishSeconds(Integer finishSeconds) {
        this.finishSeconds = finishSeconds;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setTotalSeconds(Integer totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    /**
     * Leaves every field at its default: strings and both Integer counts are null, and appId is 0.
     */
    public BaseAdCollectData(){

    }
    /**
     * Copies every field.
     */
    public BaseAdCollectData(BaseAdCollectData data) {
        // data must be non-null; a null argument throws on this first field read.
        adItemId = data.adItemId;
        logType = data.logType;
        positionName = data.positionName;
        appId = data.appId;

        // The seconds are copied and then normalised, and a null becomes 0 so that the comparison
        // below can unbox without a NullPointerException.
        totalSeconds = data.totalSeconds;
        finishSeconds = data.finishSeconds;
        if (totalSeconds == null) {
            totalSeconds = 0;
        }

        if (finishSeconds == null) {
            finishSeconds = 0;
        }

        // Caps progress at the duration. For example, total 15 and finish 20 gives finish 15.
        // Total null and finish 8 become 0 and 8, and the cap then sets finish to 0.
        if (finishSeconds > totalSeconds) {
            finishSeconds = totalSeconds;
        }

        positionId = data.positionId;
        adPlayVersion = data.adPlayVersion;
    }
}
