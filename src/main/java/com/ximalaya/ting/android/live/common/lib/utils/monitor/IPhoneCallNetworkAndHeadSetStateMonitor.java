package com.ximalaya.ting.android.live.common.lib.utils.monitor;

/**
 * Told of phone calls, network changes and headset plugs while a room is open.
 */
public interface IPhoneCallNetworkAndHeadSetStateMonitor {
    void onPhoneCallState(boolean isCalling);

    void onNetWorkChange(boolean hasNetWork, boolean isWifi);

    void onHeadSetPlug(boolean isHeadSetOn);
}
