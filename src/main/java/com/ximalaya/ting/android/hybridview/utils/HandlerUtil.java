package com.ximalaya.ting.android.hybridview.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on a handler's thread: at once when the caller is already on it, else posted.
 */
public class HandlerUtil {

    public static void post(Runnable task, Handler handler) {
        if (task == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
