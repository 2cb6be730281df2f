/*
 * Mutable holder for one settings or binding row: a display name, a status text, bound, expired
 * and verified flags, a time, a third-party id and a cache size. The binding list adapter reads
 * the name, the status text and the bound and expired flags to pick each row's text. toString
 * lists every field except thirdPartId.
 */
package com.ximalaya.ting.android.account.model;

public class SettingInfo {
    
    private String nameWake;
    private String textWake;
    /**
     * True when the entry is bound or set; the adapter shows textWake only in that case.
     */
    private boolean isSetting;
    /**
     * The adapter checks this only when isSetting is true, and it then takes precedence over
     * textWake.
     */
    private boolean isExpired;
    private boolean isVerified;
    private int time;
    private String thirdPartId;//第三方id
    /**
     * 缓存大小
     */
    private long spaceOccupySize;
    
    public String getNameWake() {
        return nameWake;
    }
    
    public void setNameWake(String nameWake) {
        this.nameWake = nameWake;
    }
    
    public String getTextWake() {
        return textWake;
    }
    
    public void setTextWake(String textWake) {
        this.textWake = textWake;
    }
    
    public boolean isSetting() {
        return isSetting;
    }
    
    public void setSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }
    
    /**
     * The other fields keep Java defaults: null strings, false flags and zero numbers.
     */
    public SettingInfo(String nameWake, boolean isSetting) {
        this.nameWake = nameWake;
        this.isSetting = isSetting;
    }
    
    /**
     * Leaves every field at its default until the setters run.
     */
    public SettingInfo(){
        
    }
    
    public boolean isExpired() {
        return isExpired;
    }
    
    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }
    
    public boolean isVerified() {
        return isVerified;
    }
    
    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }
    
    public int getTime() {
        return time;
    }
    
    public void setTime(int time) {
        this.time = time;
    }
    
    public long getSpaceOccupySize() {
        return spaceOccupySize;
    }
    
    public void setSpaceOccupySize(long spaceOccupySize) {
        this.spaceOccupySize = spaceOccupySize;
    }
    
    @Override
    public String toString() {
        return "SettingInfo [nameWake=" + nameWake + ", textWake=" + textWake + ", isSetting="
            + isSetting + ", isExpired=" + isExpired + ", isVerified=" + isVerified + ", time="
            + time + ", spaceOccupySize=" + spaceOccupySize + "]";
    }
    
    public String getThirdPartId() {
        return thirdPartId;
    }

    
    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }
    

}
