/*
 * Runs tasks on a shared pool of four threads. The pool is created lazily by execute, and execute
 * creates it again if shutdown was called earlier.
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
    private static final String TAG = "ThreadPool";
    private static final int MAX_THREADS = 4;
    static private ExecutorService executor;

    public static synchronized void execute(Runnable task) {
        Log.i(TAG, "execute:" + task.getClass().getName());
        ensureExecutor();
        executor.execute(task);
    }

    private static synchronized void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(MAX_THREADS);
        }
    }

    /**
     * Queued and running tasks still finish; only new submissions are refused until the next
     * execute builds a fresh pool.
     */
    public static synchronized void shutdown() {
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        }
    }
}
