/*
 * Posts runnables to the main thread through a Handler bound to the main looper, so callers on any
 * thread can use it; a null task is dropped.
 */
package com.ximalaya.ting.android.xmutil.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread's queue.
 */
public final class TaskPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskPoster() {
    }

    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }
}
