/*
 * Adds a long clickTime and a copywriting string to the AdCollectData fields. Both are stored and
 * returned unchanged, and clickTime reads 0 when it was never set.
 */
package com.ximalaya.ting.android.host.model.ad;

public class ADCollectDataVipCopywritingClose extends AdCollectData {
    private long clickTime;
    
    private String copywriting;

    public long getClickTime() {
        return clickTime;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }
}
