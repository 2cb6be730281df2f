/*
 * Runnable that lets start run listenPhoneStates on a separate thread.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

class StateCheckTask implements Runnable {
    final AbsHeadSetAndPhoneCallMonitor monitor;

    StateCheckTask(AbsHeadSetAndPhoneCallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.listenPhoneStates();
    }
}
