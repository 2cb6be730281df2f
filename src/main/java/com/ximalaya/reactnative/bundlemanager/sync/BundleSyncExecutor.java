/*
 * Runs bundle download and preset tasks one at a time on a single worker. The queue is ordered by
 * PriorityComparator, so forced (priority 1) tasks are taken before normal (priority 0) ones.
 * Enqueueing registers a callback under the bundle name and skips submission when the same name
 * and version is already running. A forced enqueue cancels a different running bundle and
 * resubmits it. Tasks report back through this executor's SyncCallback methods, which post
 * dispatch tasks to the main thread; these read and remove entries in listeners, while addListener
 * writes the map on the caller's thread.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.reactnative.manager.SyncCallback;
import com.ximalaya.reactnative.bundle.FileBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BundleSyncExecutor extends ThreadPoolExecutor implements SyncCallback {
    /**
     * Set in beforeExecute and cleared in afterExecute on the worker thread, and read by enqueue
     * on the caller's thread, so callers copy it into a local before use.
     */
    private BundlePriorityFuture runningTask;
    HashMap<String, List<SyncCallback>> listeners = new HashMap<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        runningTask = null;
        super.afterExecute(r, t);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof BundlePriorityFuture) {
            runningTask = (BundlePriorityFuture) r;
        } else {
            runningTask = null;
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // submit(Callable) goes through here, which is how a BundleDownloadTask ends up wrapped so
        // the comparator and runningTask can see its priority and bundle.
        RunnableFuture<T> runnableFuture = super.newTaskFor(callable);
        if (BundleDownloadTask.class.isInstance(callable)) {
            //封装具有优先级能力的future
            runnableFuture = new BundlePriorityFuture<T>(runnableFuture, (BundleDownloadTask) callable);
        }
        return runnableFuture;
    }

    private BundleSyncExecutor() {
        // One core and one maximum thread make tasks strictly sequential; 11 is only the queue's
        // initial capacity.
        super(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(11, new PriorityComparator()));
    }

    public static BundleSyncExecutor getInstance() {
        return BundleSyncExecutor.InstanceHolder.instance;
    }

    /**
     * 入队download任务
     */
    public void enqueue(final RNBundle bundle, SyncCallback callback, boolean force) {
        if (bundle == null) {
            return;
        }

        addListener(bundle, callback);

        final BundlePriorityFuture currentTask = this.runningTask;
        // The callback is registered first, so a duplicate request still gets notified by the task
        // already running under the same bundle name.
        if (currentTask != null && bundle.isSameNameAndVersion(currentTask.getTask().getBundle())) {
            //同名且同版本的任务正在下载中，跳出逻辑
            return;
        }

        final BundleDownloadTask task = new BundleDownloadTask(bundle, this, force ? 1 : 0);
        submit(task);
        // Re-read after submit because an idle pool may already have started the new task, in
        // which case the name and version match and nothing is cancelled.
        final BundlePriorityFuture runningTask = this.runningTask;
        if (!force || runningTask == null) {
            return;
        }
        if (!bundle.isSameNameAndVersion(runningTask.getTask().getBundle())) {
            //强制更新且有任务正在运行，将其移出队列
            runningTask.cancel(true);
            //重新加入队列
            submit(runningTask.getTask());
        }
    }

    /**
     * 入队FileBundle任务
     */
    public void enqueueDescriptor(final FileBundle fileBundle, SyncCallback callback, boolean force) {
        if (fileBundle == null) {
            return;
        }

        addListener(fileBundle, callback);

        final BundlePriorityFuture currentTask = this.runningTask;
        if (currentTask != null && fileBundle.isSameNameAndVersion(currentTask.getTask().getBundle())) {
            //同名同版本的任务正在下载中，跳出逻辑
            return;
        }

        final PresetBundleTask task = new PresetBundleTask(fileBundle, this, force ? 1 : 0);
        submit(task);
        final BundlePriorityFuture runningTask = this.runningTask;
        if (!force || runningTask == null) {
            return;
        }
        if (!fileBundle.isSameNameAndVersion(runningTask.getTask().getBundle())) {
            //强制更新且有任务正在运行，将其移出队列
            runningTask.cancel(true);
            //重新加入队列
            submit(runningTask.getTask());
        }
    }

    /**
     * 批量入队任务
     */
    public void enqueueAll(List<RNBundle> bundles) {
        for (RNBundle bundle : bundles) {
            // Queued at priority 0 with no callbacks, so none of these can preempt a running task.
            enqueue(bundle, null, false);
        }
    }

    /**
     * 添加监听
     */
    public void addListener(RNBundle bundle, SyncCallback callback) {
        if (bundle == null || callback == null) {
            return;
        }

        // Keyed by name only, so listeners for different versions of one bundle share a list;
        // adding the same callback twice notifies it twice.
        String key = bundle.getBundleName();
        List<SyncCallback> callbacks = listeners.get(key);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            listeners.put(key, callbacks);
        }

        callbacks.add(callback);
    }

    @Override
    public void onProgress(String recordKey, int percent, long downloaded, long total) {
        //主线程分发进度
        ThreadUtils.runOnHandler(new ProgressDispatchTask(BundleSyncExecutor.this, recordKey, percent, downloaded, total), mainHandler);
    }

    @Override
    public void onComplete(String bundleName, boolean forced, SyncResult result) {
        //主线程分发完成
        ThreadUtils.runOnHandler(new CompletionDispatchTask(BundleSyncExecutor.this, bundleName, forced, result), mainHandler);
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class is loaded.
         */
        private static final BundleSyncExecutor instance = new BundleSyncExecutor();
    }
}
