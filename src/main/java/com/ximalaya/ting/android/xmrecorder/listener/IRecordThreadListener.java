/*
 * A callback contract for reporting a recording thread's lifecycle state and failures, with three
 * int state codes.
 */
package com.ximalaya.ting.android.xmrecorder.listener;

/**
 * 录音线程监听器
 */
public interface IRecordThreadListener {
    int THREAD_WAITING = 0;
    int THREAD_RUNNING = 1;
    int THREAD_END = 2;

    /**
     * The event codes are the constants declared above.
     */
    void onThreadEvent(Thread t, int event);

    void onThreadEventError(Thread t, String msg, Throwable e);
}
