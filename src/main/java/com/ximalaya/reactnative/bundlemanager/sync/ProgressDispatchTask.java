/*
 * Delivers one progress update on the main thread to every callback currently registered under the
 * bundle name. It uses get rather than remove so the list stays for later progress updates and for
 * the completion dispatch, which removes it.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import java.util.List;

import com.ximalaya.reactnative.manager.SyncCallback;

/**
 * 进度分发task
 */
class ProgressDispatchTask implements Runnable {
    final String bundleName;
    final int percent;
    final long downloaded;
    final long total;

    final BundleSyncExecutor executor;

    ProgressDispatchTask(BundleSyncExecutor executor, String bundleName, int percent, long downloaded, long total) {
        this.executor = executor;
        this.bundleName = bundleName;
        this.percent = percent;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        List<SyncCallback> list = executor.listeners.get(bundleName);
        if (list != null && list.size() > 0) {
            for (SyncCallback callback : list) {
                callback.onProgress(bundleName, percent, downloaded, total);
            }
        }
    }
}
