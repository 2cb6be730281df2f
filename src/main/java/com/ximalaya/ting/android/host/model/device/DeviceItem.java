package com.ximalaya.ting.android.host.model.device;

public class DeviceItem {
}
