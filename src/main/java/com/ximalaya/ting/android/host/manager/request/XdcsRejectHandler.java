package com.ximalaya.ting.android.host.manager.request;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * With XdcsPostManager's queue full, the oldest waiting upload gives way to the new one.
 */
class XdcsRejectHandler implements RejectedExecutionHandler {
    final XdcsPostManager manager;

    XdcsRejectHandler(XdcsPostManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (executor.isShutdown()) {
            return;
        }
        executor.getQueue().poll();
        executor.execute(runnable);
    }
}
