/*
 * Runs download tasks on a ThreadPoolExecutor subclass with exactly one thread, so tasks run one
 * after another in the order the given queue releases them. The queue comes from the caller, which
 * keeps the ability to reorder or remove pending tasks. Submissions are synchronized on this
 * wrapper.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于插件下载的线程池
 */
public class BundleWorkThreadPool {
    private static final String TAG = "BundleWorkThreadPool";
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 1;
    private static final long KEEP_ALIVE_TIME_SECONDS = 30L;
    private ThreadPoolExecutor poolExecutor = null;

    public BundleWorkThreadPool(BlockingQueue<Runnable> workQueue) {
        this.poolExecutor = new ItingManager(this, CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME_SECONDS, TimeUnit.SECONDS, workQueue,
                new ThreadPoolExecutor.AbortPolicy());
        // Lets even the single core thread exit after 30 idle seconds. A new thread is started on
        // the next execute.
        this.poolExecutor.allowCoreThreadTimeOut(true);
    }

    public synchronized boolean executor(Runnable task) {
        try {
            poolExecutor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    public synchronized ThreadPoolExecutor getThreadPoolExecutor() {
        return poolExecutor;
    }

    public synchronized void remove(Runnable task) {
        poolExecutor.remove(task);
    }

    public void shutdown() {
        poolExecutor.shutdown();
    }
}
