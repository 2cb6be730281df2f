package com.ximalaya.reactnative.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /** Posts the task to the handler, or to the main thread when there is none. */
    public static void post(Runnable runnable, Handler handler) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    /** Runs the task at once when already on the handler's thread, else posts it there. */
    public static void runOnHandler(Runnable runnable, Handler handler) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
