package com.ximalaya.ting.android.firework.model;

/**
 * When an ad popup showed, with its resource and destination, so the same one is not shown again
 * too soon.
 */
public class AdShowInfo {
    public int adId;
    public long showTime;
    public String resMd5;
    public String destUrl;
    public int resType;
}
