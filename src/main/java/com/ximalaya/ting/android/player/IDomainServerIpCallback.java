package com.ximalaya.ting.android.player;

/**
 * Supplied by the app: a fresh address for a play url that has expired (for example a charged
 * url refused with 403), or null when there is none.
 */
public interface IDomainServerIpCallback {
    String getNewDownloadUrlIfExpire(String url);
}
