/*
 * A Runnable posted on each network change so that the listener re-scans local IPs on the
 * handler's thread.
 */
package com.ximalaya.ting.android.personalevent;

class NetChangeTask implements Runnable{

    final PersonalPostManager.NetStateListener netListener ;

    NetChangeTask(PersonalPostManager.NetStateListener netListener){
        this.netListener = netListener;
    }

    @Override
    public void run() {
        netListener.collectLocalIps();
    }
}
