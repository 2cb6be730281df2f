/*
 * Static wrappers that post, delay and cancel runnables on HandlerManager.HandlerUtil's handler,
 * so both classes feed one main-thread queue.
 */
package com.ximalaya.ting.android.host.manager.handler;

import android.os.Handler;

/**
 * Static posts to the main thread, on the one handler that HandlerManager holds.
 */
public class HandlerUtil {

    public static Handler getHandler() {
        return HandlerManager.HandlerUtil.getHandler();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // postOnUiThreadDelayed and postOnUiThreadDelay are both postDelayed under other names.
        postDelayed(runnable, delayMillis);
    }

    public static void postOnUiThreadDelay(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same runnable instance; one already running is not
     * interrupted.
     */
    public static void cancel(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
