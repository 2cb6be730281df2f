/*
 * Base class for database work done off the main thread. A subclass implements doInBackground, and
 * execute queues it on one shared worker thread. When it finishes, the result goes to
 * onPostExecute, or a thrown Exception goes to onPostException, and either callback runs on the
 * main thread. The pool has one thread and an unbounded queue, so tasks from all subclasses run
 * one after another in the order they were submitted.
 */
package com.ximalaya.ting.android.im.dramero.db;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class XmIMDBAsyncTask<T> {

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 1;
    private static final long KEEP_ALIVE_TIME = 0L;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Worker threads are named with a counter that starts at 1.
            return new Thread(r, "XmIMDBAsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * The queue has no capacity limit, so execute is never rejected for lack of room; a backlog
     * just grows in memory.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>();

    /**
     * A single-threaded {@link Executor}, so database tasks run one at a time in submission order.
     */
    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);

    /**
     * The Handler is bound to the main looper, so callbacks run on the main thread whichever
     * thread built the task.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call queues a new run of doInBackground; nothing stops the same instance from being
     * executed more than once.
     */
    public final void execute() {
        THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = XmIMDBAsyncTask.this.doInBackground();
                    XmIMDBAsyncTask.this.postResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    XmIMDBAsyncTask.this.postException(e);
                }
            }
        });
    }

    private void postResult(final T result) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                XmIMDBAsyncTask.this.onPostExecute(result);
            }
        });
    }

    private void postException(final Exception e) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                XmIMDBAsyncTask.this.onPostException(e);
            }
        });
    }

    /**
     * Runs on the worker thread and may return null, which is passed on to onPostExecute
     * unchanged.
     */
    protected abstract T doInBackground();

    /**
     * Does nothing by default; override it to use the result on the main thread.
     */
    protected void onPostExecute(T result) {
    }

    /**
     * Does nothing by default; the stack trace has already been printed on the worker thread.
     */
    protected void onPostException(Exception e) {
    }

}
