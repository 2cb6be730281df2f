/*
 * Gives hybrid pages the device actions; the constructor only pairs three action names with their
 * handler classes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.device;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "device" 服务：网络类型、拨打电话、扫码。
 */
public class DeviceProvider extends ActionProvider {

    public DeviceProvider() {
        super();
        addAction("callPhone", CallPhoneAction.class);
        addAction("netWorkType", NetWorkTypeAction.class);
        addAction("scanCode", ScanCodeAction.class);
    }
}
