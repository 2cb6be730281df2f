/*
 * Extends AdCollectData with numeric fields for a report record: two failure descriptors, a
 * status, a record type and an x/y pair of floats. All are primitives, so an unset field reads as
 * 0 or 0.0, never null.
 */
package com.ximalaya.ting.android.host.model.ad;

import com.google.gson.annotations.SerializedName;

/**
 * 启动页上报的额外参数
 */
public class ADCollectDataForWelcome extends AdCollectData {
    private int failedAdId;
    private int failedShowStyle;
    /**
     * Gson reads and writes this field under the key loading_giant_status instead of the Java
     * field name.
     */
    @SerializedName("loading_giant_status")
    private int loadingGiantStatus;
    private int recordType;
    private float x;
    private float y;

    public int getFailedAdId() {
        return failedAdId;
    }

    public int getFailedShowStyle() {
        return failedShowStyle;
    }

    public int getLoadingGiantStatus() {
        return loadingGiantStatus;
    }

    public int getRecordType() {
        return recordType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setFailedAdId(int failedAdId) {
        this.failedAdId = failedAdId;
    }

    public void setFailedShowStyle(int failedShowStyle) {
        this.failedShowStyle = failedShowStyle;
    }

    public void setLoadingGiantStatus(int loadingGiantStatus) {
        this.loadingGiantStatus = loadingGiantStatus;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
