/*
 * Gives jssdk pages the device actions by pairing four names with handler classes; getNetWorkType
 * differs from DeviceProvider's netWorkType name and has its own class.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "device" 服务：设备信息、广告信息、系统状态和网络类型。
 */
public class JsSdkDeviceProvider extends BaseJsSdkProvider {

    public JsSdkDeviceProvider() {
        super();
        addAction("deviceInfo", DeviceInfoAction.class);
        addAction("getAdInfo", GetAdInfoAction.class);
        addAction("getNetWorkType", GetNetWorkTypeAction.class);
        addAction("getSysStatus", GetSysStatusAction.class);
    }
}
