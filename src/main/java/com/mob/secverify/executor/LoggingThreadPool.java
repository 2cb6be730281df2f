/*
 * Thread pool that only adds debug logging: each task logs the worker thread's name before it runs
 * and a fixed finished message after, with the parent hooks called first.
 */
package com.mob.secverify.executor;

import com.mob.secverify.log.PureLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingThreadPool extends ThreadPoolExecutor {

    public LoggingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);

    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // Logged whether the task finished normally or threw; the throwable is not included in the
        // message.
        PureLog.getInstance().d("[SecPure] ==>%s", "config thread finsh execute");
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        PureLog.getInstance().d("[SecPure] ==>%s", thread.getName() + "start Obtain config from server");
    }
}
