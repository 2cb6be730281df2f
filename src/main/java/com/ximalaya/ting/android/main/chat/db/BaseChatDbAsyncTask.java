/*
 * Runs a subclass's doInBackground() on one shared background thread, then posts the result or the
 * exception to the main thread through onSuccess or onError.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseChatDbAsyncTask<T> {

    private static final int corePoolSize = 1;
    private static final int maxPoolSize = 1;
    private static final long keepAliveTime = 0;

    private static final ThreadFactory threadFactory = new DbThreadFactory();

    /**
     * Tasks of every subclass share this queue and the single worker, so they run one at a time in
     * submission order. When 128 tasks are already waiting, the executor's default policy makes
     * execute() throw RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);

    private static final Executor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            keepAliveTime, TimeUnit.MILLISECONDS, workQueue, threadFactory);

    /**
     * The handler is bound to the main looper, so an instance may be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void execute() {
        executor.execute(new DbQueryRunnable(this));

    }

    protected void onSuccess(T object) {

    }

    protected void onError(Exception e) {

    }

    protected abstract T doInBackground();

    // 结果切回主线程回调
    void deliverResult(T result) {
        mainHandler.post(new DeliverResultRunnable(this, result));
    }

    void deliverError(Exception e) {
        mainHandler.post(new DeliverErrorRunnable(this, e));
    }
}
