/*
 * Handles the end of the asset bundle sync that BundleLoader.load starts. After a successful sync,
 * the bundle the manager now holds is cached and returned with state 1. In every other case,
 * including a success where no bundle is found, the load continues through loadOrSync with no
 * fallback bundle. Progress updates are ignored.
 */
package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.manager.SyncCallback;

class LoaderSyncCallback implements SyncCallback {
    final BundleLoader.LoadCallback callback;
    final BundleLoader loader;

    LoaderSyncCallback(BundleLoader loader, BundleLoader.LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onComplete(String bundleName, boolean success, SyncResult syncResult) {
        RNBundle currentBundle = null;
        if (success) {
            currentBundle = loader.bundleManager.getBundle(bundleName);
        }
        if (null != currentBundle) {
            // 引入bundle就能直接打开
            loader.bundleManager.cacheBundle(currentBundle);
            callback.onResult(currentBundle, 1, -1, -1, -1);
        } else {
            // 需要走下载流程
            loader.loadOrSync(bundleName, callback, null);
        }
    }

    @Override
    public void onProgress(String name, int state, long current, long total) {
    }
}
