package com.ximalaya.ting.android.host.hybrid.provider.device;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "device" actions: calling a number, the network type and scanning a code.
 */
public class DeviceProvider extends ActionProvider {

    public DeviceProvider() {
        addAction("callPhone", CallPhoneAction.class);
        addAction("getNetworkType", NetWorkTypeAction.class);
        addAction("scanCode", ScanCodeAction.class);
    }
}
