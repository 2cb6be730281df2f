/*
 * A thread pool that keeps a link back to the BundleWorkThreadPool that creates it; every other
 * setting, queue and rejection handler included, passes straight to ThreadPoolExecutor.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor of BundleWorkThreadPool: the bundle downloads run on it one by one.
 */
class ItingManager extends ThreadPoolExecutor {
    final BundleWorkThreadPool pool;

    ItingManager(BundleWorkThreadPool pool, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                 BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        this.pool = pool;
    }
}
