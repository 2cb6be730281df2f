package com.ximalaya.ting.android.opensdk.model.statistic;

/**
 * Where the play records come from: the device kind, its name and the record type.
 */
public class RecordModel {

    private int type;
    private int device;
    private String deviceName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
