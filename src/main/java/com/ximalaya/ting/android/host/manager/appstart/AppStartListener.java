/*
 * Receives AppStartTaskManager's per-task start and stop events and its all-done signal.
 */
package com.ximalaya.ting.android.host.manager.appstart;

public interface AppStartListener {

    void onTaskStart(IAppStartTask task);

    void onTaskStop(IAppStartTask task);

    void onAllTaskComplete();
}
