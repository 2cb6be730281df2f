/*
 * Debounced task posted by the headset receiver; it runs the listener's onNetworkAllowed hook on
 * the main thread.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

class DeviceChangeRunnable implements Runnable {
    final ConchVirtualDeviceListener listener;

    DeviceChangeRunnable(ConchVirtualDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onNetworkAllowed();
    }
}
