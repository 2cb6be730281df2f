package com.ximalaya.ting.android.host.model.device;

/**
 * A smart device (speaker, ...) the app can play on, by its id and name.
 */
public class DeviceItem {
    private String UUID;
    private String name;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
