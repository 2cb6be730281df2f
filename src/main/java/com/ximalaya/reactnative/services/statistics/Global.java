package com.ximalaya.reactnative.services.statistics;

/**
 * The part of a statistics upload that describes the app and the device (sent once per upload).
 */
public class Global {
    public String deviceName;
    public String deviceType;
    public String manufacturer;
    public String os;
    public String version;
    public String deviceId;
    public String channel;
    public String imei;
    public int width;
    public int height;
    public double latitude;
    public double longitude;
    public int sdkVersion;
    public String appPackage;
    public String carrierOperator;
    public String networkMode;
    public long clientSendTime;
    public String macAddress;
}
