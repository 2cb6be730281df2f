/*
 * Static helpers that post delayed work on one shared main-looper Handler, held by the nested
 * HandlerUtil.
 */
package com.ximalaya.ting.android.host.manager.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerManager {

    public static void postOnUIThreadDelay(Runnable runnable, long delayMillis) {
        HandlerUtil.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Differs from postOnUIThreadDelay only in name.
        postOnUIThreadDelay(runnable, delayMillis);
    }

    /**
     * The one main-thread handler.
     */
    public static class HandlerUtil {
        /**
         * Built on the main looper when the class loads, so posts from any thread run on the main
         * thread.
         */
        private static final Handler sHandler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return sHandler;
        }
    }
}
