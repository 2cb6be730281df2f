/*
 * Base startup task that keeps a stopped flag and tells its one listener about start and finish.
 * Subclasses do their own work and call finish to end.
 */
package com.ximalaya.ting.android.host.manager.appstart;

public abstract class AppStartTask implements IAppStartTask {
    private volatile boolean stopped;
    private IAppTaskListener taskListener;

    protected void finish() {
        // Set before notifying, so the listener already sees isStop true and AppStartTaskManager
        // does not call stop again.
        stopped = true;
        if (taskListener != null) taskListener.onStop(this);
    }

    @Override
    public boolean isStop() {
        return stopped;
    }

    @Override
    public void setAppTaskListener(IAppTaskListener listener) {
        taskListener = listener;
    }

    @Override
    public void start() {
        if (taskListener != null) taskListener.onStat(this);
    }

    @Override
    public void stop() {
        if (stopped) return;
        finish();
    }

}
