/*
 * Runnable that calls tryPushDauState on the DAUStatePushManager it was built with, so that push
 * can be scheduled as a task.
 */
package com.ximalaya.ting.android.host.manager.statistic;

class DauStateFirstPushTask implements Runnable {

    /**
     * Held for the task's lifetime; run() calls it with no null check.
     */
    final DAUStatePushManager manager;

    DauStateFirstPushTask(DAUStatePushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tryPushDauState();
    }
}
