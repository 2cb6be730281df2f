/*
 * Adds six String fields for an unlock report to the AdCollectData fields. Every value is kept as
 * text, including numeric-looking ones such as showTimeMs, adNum and unlockTimes. Callers convert
 * numbers themselves, and unset fields stay null.
 */
package com.ximalaya.ting.android.host.model.ad;

public class AdCollectDataForAdUnLock extends AdCollectData {
    private String adNum;
    private String dspPositionId;
    private String sdkType;
    /**
     * A String, not a long; no parsing happens here.
     */
    private String showTimeMs;
    private String uid;
    private String unlockTimes;

    public String getAdNum() {
        return adNum;
    }

    public String getDspPositionId() {
        return dspPositionId;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getShowTimeMs() {
        return showTimeMs;
    }

    public String getUid() {
        return uid;
    }

    public String getUnlockTimes() {
        return unlockTimes;
    }

    public void setAdNum(String adNum) {
        this.adNum = adNum;
    }

    public void setDspPositionId(String dspPositionId) {
        this.dspPositionId = dspPositionId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setShowTimeMs(String showTimeMs) {
        this.showTimeMs = showTimeMs;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnlockTimes(String unlockTimes) {
        this.unlockTimes = unlockTimes;
    }
}
