/*
 * Runs a task at once when the caller is already on the main thread; otherwise it posts the task
 * to the main looper's queue, where it runs later.
 */
package com.ximalaya.ting.android.upload.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
