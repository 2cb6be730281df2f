/*
 * Wraps the monitor's listenPhoneManagers in a Runnable so it can be handed to MyAsyncTask.execute
 * instead of running inline during registration.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

class ListenPhoneManagersTask implements Runnable {
    final PhoneCallNetworkAndHeadSetStateMonitor monitor;

    ListenPhoneManagersTask(PhoneCallNetworkAndHeadSetStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.listenPhoneManagers();
    }
}
