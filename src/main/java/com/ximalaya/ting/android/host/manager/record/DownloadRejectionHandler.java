/*
 * Handles tasks that the thread pool rejects. Instead of throwing, it adds them to the owning
 * TaskExecutor's pausedTasks list while holding that list's lock.
 */
package com.ximalaya.ting.android.host.manager.record;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class DownloadRejectionHandler implements RejectedExecutionHandler {
    final TaskExecutor executor;

    DownloadRejectionHandler(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        synchronized (this.executor.pausedTasks) {
            // A null runnable is dropped and is not queued.
            if (r == null) return;
            if (this.executor.pausedTasks != null)
                this.executor.pausedTasks.add(r);
        }
    }
}
