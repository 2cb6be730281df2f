/*
 * Forwards sync callbacks to the bundle loader by wrapping each event in a runnable posted to the
 * loader's handler, so the loader reacts on that handler's thread rather than the caller's.
 * Progress becomes a state update, and completion becomes one of four outcomes: missing bundle,
 * missing entry, ready, or failed sync.
 */
package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.manager.SyncCallback;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.utils.ThreadUtils;

class BundleSyncListener implements SyncCallback {
    final BundleLoader loader;
    final BundleLoader.LoadCallback manager;
    final RNBundle bundle;

    BundleSyncListener(BundleLoader loader, BundleLoader.LoadCallback manager, RNBundle bundle) {
        this.loader = loader;
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void onProgress(String bundleName, int progress, long totalLength, long contentLength) {
        Logger2.log("bundle: " + bundleName + " 进度同步: progress:" + progress + " totalBytes:" + contentLength);
        ThreadUtils.post(new StateRunnable(BundleSyncListener.this, progress, totalLength, contentLength), loader.handler);
    }

    @Override
    public void onComplete(String bundleName, boolean success, SyncResult result) {
        if (success) {
            // Looks the bundle up again by name, so the check uses what the manager now holds for
            // that name rather than the instance captured at construction.
            RNBundle bundle = loader.bundleManager.getBundle(bundleName);
            if (bundle == null) {
                Logger2.log("同步完成,返回成功，但未找到组件包");
                ThreadUtils.post(new FailureRunnable(BundleSyncListener.this), loader.handler);
            } else if (!bundle.isDownloaded()) {
                Logger2.log("同步完成,bundle 入口丢失");
                ThreadUtils.post(new ErrorStateRunnable(BundleSyncListener.this), loader.handler);
            } else {
                Logger2.log("同步完成,bundle 正常");
                // Caches the bundle before posting the ready runnable, so the bundle is already in
                // the cache when that runnable runs.
                loader.bundleManager.cacheBundle(bundle);
                ThreadUtils.post(new BundleReadyRunnable(BundleSyncListener.this, bundle), loader.handler);
            }
        } else {
            // On a failed sync, the SyncResult is passed on unchanged for the runnable to
            // interpret.
            ThreadUtils.post(new SyncResultRunnable(BundleSyncListener.this, result), loader.handler);
        }
    }
}
