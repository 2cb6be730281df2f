/*
 * Counts ticks on the main-thread handler. start schedules run after one interval, and each run
 * reschedules itself before reporting the total elapsed time to the listener. stop cancels the
 * pending run and resets the count to zero.
 */
package com.ximalaya.ting.android.host.util;

import android.os.Handler;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

/**
 * 按固定间隔在主线程回调已流逝的时间
 */
public class UiTimer implements Runnable {
    private Handler handler = ThreadUtil.getMainHandler();
    private int intervalMillis = 1000;
    private int elapsedTicks;
    private boolean running = false;
    private ITimeListener listener;

    public UiTimer(ITimeListener listener, int intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    public UiTimer(ITimeListener listener) {
        this.listener = listener;
    }

    /**
     * Elapsed time is ticks times interval; for example, 3 ticks at the default 1000 ms gives
     * 3000.
     */
    public int getElapsedTime() {
        return elapsedTicks * intervalMillis;
    }

    /**
     * Calling start while running cancels the pending run, so only one chain stays scheduled; the
     * tick count is not reset.
     */
    public void start() {
        if (running) {
            handler.removeCallbacks(this);
        }
        handler.postDelayed(this, intervalMillis);
        running = true;
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(this);
        }
        running = false;
        elapsedTicks = 0;
    }

    @Override
    public void run() {
        handler.postDelayed(this, intervalMillis);
        elapsedTicks ++;
        if (listener != null) {
            listener.onTik(elapsedTicks * intervalMillis);
        }
    }

    public interface ITimeListener {
        void onTik(int elapsedTime);
    }
}
