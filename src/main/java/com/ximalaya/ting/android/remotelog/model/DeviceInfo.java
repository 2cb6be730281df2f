package com.ximalaya.ting.android.remotelog.model;

/**
 * The debugging desk to connect to (ip and port) and who connects: the device, its type, the app
 * version and the user.
 */
public class DeviceInfo {
    public String ip;
    public int port;
    public String deviceId;
    /**
     * The client type as a number, e.g. "2".
     */
    public String deviceType;
    public String appVersion;
    public String uid;
}
