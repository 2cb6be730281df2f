/*
 * Runs on the manager's handler and calls refreshLocalIps through the listener's manager
 * reference.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

class RefreshIpRunnable implements Runnable {
    final NetStateListener listener;

    RefreshIpRunnable(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.refreshLocalIps();
    }
}
