package com.ximalaya.ting.android.xmpushservice;

/**
 * What the push service registers the device with: the app and its environment, the device and user,
 * and the vendor channels' keys.
 */
public class PushConfig {
    /**
     * 1 release servers, 4 test, 6 uat.
     */
    public int environment = 1;
    public String bundleId;
    public String version;
    public String channel;
    public String deviceId;
    public String manufacturer;
    public long uid;
    public boolean openPush = true;
    public boolean needPhonePermission;
    public String xiaomiAppId;
    public String xiaomiAppKey;
    public String hmsAppId;
    public String cosAppKey;
    public String cosAppSecret;
}
