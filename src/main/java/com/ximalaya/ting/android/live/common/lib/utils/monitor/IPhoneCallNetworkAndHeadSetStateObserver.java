package com.ximalaya.ting.android.live.common.lib.utils.monitor;

/**
 * Watches phone calls, the network and the headset; receivers are registered and unregistered in
 * pairs.
 */
public interface IPhoneCallNetworkAndHeadSetStateObserver {
    void registerReceiver();

    void unregisterReceiver();
}
