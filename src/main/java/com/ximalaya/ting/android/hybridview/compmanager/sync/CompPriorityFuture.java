/*
 * Wraps the future the executor builds for a download task and keeps that task. This lets the
 * executor tell which component is running and resubmit it after cancelling. Every RunnableFuture
 * method delegates to the wrapped future.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CompPriorityFuture<T> implements RunnableFuture<T> {

    private RunnableFuture<T> future;
    private ComponentTask task;

    public CompPriorityFuture(RunnableFuture<T> future, ComponentTask task) {
        this.future = future;
        this.task = task;
    }

    /**
     * CompSyncExecutor reads this to compare the running component with a new request and to
     * resubmit the task after cancelling it.
     */
    public ComponentTask getTask() {
        return task;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public T get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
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
    public void run() {
        future.run();
    }

}
