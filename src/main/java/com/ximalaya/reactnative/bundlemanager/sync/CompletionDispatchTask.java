/*
 * Runs on the main thread to tell every callback registered under a bundle name that its sync
 * finished. It takes the whole list out of the listeners map, so each callback is notified once
 * and later registrations start a new list.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import java.util.List;

import com.ximalaya.reactnative.manager.SyncCallback;

/**
 * 完成分发task
 */
class CompletionDispatchTask implements Runnable {
    final String bundleName;
    final boolean forced;
    final SyncResult result;

    final BundleSyncExecutor executor;

    CompletionDispatchTask(BundleSyncExecutor executor, String bundleName, boolean forced, SyncResult result) {
        this.executor = executor;
        this.bundleName = bundleName;
        this.forced = forced;
        this.result = result;
    }

    @Override
    public void run() {
        //完成分发后移除callback列表
        List<SyncCallback> list = executor.listeners.remove(bundleName);

        if (list != null && list.size() > 0) {
            for (SyncCallback callback : list) {
                callback.onComplete(bundleName, forced, result);
            }
        }
    }
}
