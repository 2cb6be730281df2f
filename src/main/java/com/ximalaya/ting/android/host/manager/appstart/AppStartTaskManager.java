/*
 * Collects startup tasks and starts them all with itself as their listener. It forwards start and
 * stop events to an AppStartListener and signals completion once every task has stopped and been
 * removed.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import java.util.ArrayList;

public class AppStartTaskManager implements IAppStartTask.IAppTaskListener {
    private AppStartListener listener;
    private ArrayList<IAppStartTask> tasks = new ArrayList<>();

    public AppStartTaskManager(AppStartListener listener) {
        this.listener = listener;
    }

    private void removeTask(IAppStartTask task) {
        if (task == null) return;
        // When reached from onStop, finish has already set the flag, so stop is skipped; a null
        // task is ignored.
        if (tasks.contains(task) && !task.isStop()) task.stop();
        tasks.remove(task);
    }

    public void addTask(IAppStartTask task) {
        tasks.add(task);
    }

    @Override
    public void onStat(IAppStartTask task) {
        if (listener != null) listener.onTaskStart(task);
    }

    @Override
    public void onStop(IAppStartTask task) {
        removeTask(task);
        if (listener != null) listener.onTaskStop(task);
        // Checked after each removal, so the last task to stop triggers onAllTaskComplete. A task
        // added twice leaves one entry after a single stop.
        if (tasks.isEmpty() && listener != null) listener.onAllTaskComplete();
    }

    public void startAll() {
        for (IAppStartTask task : tasks) {
            if (task == null) continue;
            task.setAppTaskListener(this);
            task.start();
        }
    }

    public boolean hasNoTasks() {
        return tasks == null || tasks.isEmpty();
    }
}
