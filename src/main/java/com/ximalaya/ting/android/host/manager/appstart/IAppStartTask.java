/*
 * Contract for a startup step that reports its start and stop to one listener, set before start.
 */
package com.ximalaya.ting.android.host.manager.appstart;

public interface IAppStartTask {

    void start();

    void stop();

    void setAppTaskListener(IAppTaskListener listener);

    boolean isStop();

    interface IAppTaskListener {
        void onStat(IAppStartTask task);
        void onStop(IAppStartTask task);
    }
}
