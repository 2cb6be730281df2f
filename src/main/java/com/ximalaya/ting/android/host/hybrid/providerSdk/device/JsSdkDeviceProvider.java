package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "device" actions.
 */
public class JsSdkDeviceProvider extends BaseJsSdkProvider {

    public JsSdkDeviceProvider() {
        addAction("getDeviceInfo", DeviceInfoAction.class);
        addAction("getAdInfo", GetAdInfoAction.class);
        addAction("getNetworkType", GetNetWorkTypeAction.class);
        addAction("getSysStatus", GetSysStatusAction.class);
    }
}
