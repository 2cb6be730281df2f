/*
 * Wraps a RunnableFuture and passes every Runnable and Future call through to it. It also carries
 * the SyncTask that produced it, so the queue comparator can read the priority and the executor
 * can compare the bundle and resubmit the task.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BundlePriorityFuture<T> implements RunnableFuture<T> {
    private RunnableFuture<T> future;
    /**
     * Read by PriorityComparator for getPriority and by BundleSyncExecutor for getBundle and for
     * resubmitting after a cancel.
     */
    private SyncTask task;

    public BundlePriorityFuture(RunnableFuture<T> future, SyncTask task) {
        this.future = future;
        this.task = task;
    }

    public SyncTask getTask(){
        return task;
    }

    @Override
    public void run() {
        future.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // With the FutureTask that ThreadPoolExecutor.newTaskFor creates, cancel(true) interrupts
        // the worker thread, which the download loop polls.
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public T get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
