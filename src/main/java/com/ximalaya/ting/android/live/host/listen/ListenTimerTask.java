/*
 * Timer tick body: logs under the owner's tag, then calls the owner's uploadListeningTime, which
 * applies its own checks and throttle.
 */
package com.ximalaya.ting.android.live.host.listen;

import com.ximalaya.ting.android.xmutil.XmLogger;

class ListenTimerTask implements Runnable {

    final ListenTimeStatisticsManager owner;

    ListenTimerTask(ListenTimeStatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XmLogger.info(owner.TAG, "Timer");
        owner.uploadListeningTime();

    }
}
