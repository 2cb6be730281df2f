/*
 * Keeps one process-wide scheduled executor with a single daemon thread. Jobs handed to execute or
 * executeDelayed therefore run one after another, never in parallel, and the thread never keeps
 * the process alive. A null task is dropped.
 */
package com.ximalaya.ting.android.xmutil.app;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the utilities' small background jobs, one at a time, on one daemon thread.
 */
public final class TaskExecutor {
    private static final ScheduledExecutorService EXECUTOR = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xmutil_task_executor");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            // An exception thrown by a task is stored in the returned future. That future is not
            // kept, so the exception does not reach the thread or any handler.
            EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
