package com.ximalaya.ting.android.apm.data;

/**
 * Who the APM reports for: the app, its version and channel, and the device and user.
 */
public class ApmInitConfig {
    public int appId;
    public String channel;
    public String os = "android";
    public String version;
    public String carrierOperator;
    public String deviceId;
    public String deviceName;
    public String deviceType;
    public String manufacturer;
    public String networkMode;
    public long uid;
    /**
     * The device's push support, as the server knows it.
     */
    public String nsup;
}
