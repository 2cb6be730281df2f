/*
 * Wraps a ThreadPoolExecutor that runs download jobs from a queue the caller supplies. The pool
 * keeps one core thread and adds more, up to ten, only when the queue refuses an offer, so with an
 * unbounded queue it stays at one thread. enqueue turns the AbortPolicy rejection into a false
 * return.
 */
package com.ximalaya.ting.android.downloadservice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_SECONDS = 1L;
    private ThreadPoolExecutor threadPool;

    public DownloadThreadPool(BlockingQueue<Runnable> queue) {
        this.threadPool = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, queue, new DownloadThreadFactory(this), new ThreadPoolExecutor.AbortPolicy());
    }

    public synchronized ThreadPoolExecutor getThreadPool() {
        return this.threadPool;
    }

    public synchronized void remove(Runnable runnable) {
        this.threadPool.remove(runnable);
    }

    public synchronized boolean enqueue(Runnable runnable) {
        boolean accepted;
        try {
            // This throws RejectedExecutionException after shutdown or when the pool and queue are
            // full; the catch reports that as false.
            this.threadPool.execute(runnable);
            accepted = true;
        } catch (RejectedExecutionException e) {
            accepted = false;
        }

        return accepted;
    }

    public void shutdown() {
        this.threadPool.shutdown();
    }
}
