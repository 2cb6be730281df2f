/*
 * Holds three long values, clickTime, closeTime and intervalTime, on top of the shared
 * AdCollectData fields. The setters store each value as given, so nothing ties intervalTime to the
 * other two.
 */
package com.ximalaya.ting.android.host.model.ad;

public class ADCollectDataCloseTime extends AdCollectData {

    private long clickTime;
    private long closeTime;
    private long intervalTime;
    
    public long getClickTime() {
        return clickTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }
}
