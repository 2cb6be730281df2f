/*
 * Runs on the manager's Timer thread and flushes stored traffic records on each tick. It skips the
 * flush while skipNextPoll is set and then clears the flag.
 */
package com.ximalaya.ting.android.xmflowmonitor;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.TimerTask;

class FlowMonitorTask extends TimerTask {
    final FlowMonitorManager manager;

    FlowMonitorTask(FlowMonitorManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        XmLogger2.log("FlowMonitorManager", "time period " + System.currentTimeMillis());
        if (!FlowMonitorManager.skipNextPoll) {
            manager.flushRecords();
        }
        FlowMonitorManager.skipNextPoll = false;
    }
}
