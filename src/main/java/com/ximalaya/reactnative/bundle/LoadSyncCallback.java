/*
 * Resumes a load that waited for remote data. On success it reports interim state 4, then opens
 * the remote bundle through BundleLoader.openLoaded. On failure it returns the earlier bundle with
 * state 32768 if that bundle's file exists, and otherwise reports state 128 with no bundle.
 */
package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.config.RequestCallback;
import com.ximalaya.reactnative.utils.Logger;

class LoadSyncCallback implements RequestCallback {
    final BundleLoader.LoadCallback callback;
    final String bundleName;
    final BundleLoader loader;
    final RNBundle bundle;

    LoadSyncCallback(BundleLoader loader, BundleLoader.LoadCallback callback, String bundleName, RNBundle bundle) {
        this.loader = loader;
        this.callback = callback;
        this.bundleName = bundleName;
        this.bundle = bundle;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) {
            callback.onResult(null, 4, 0, 0, 0);
            loader.openLoaded(bundleName, callback, bundle);
        } else {
            Logger.d("同步失败了");
            if (null != bundle && bundle.isDownloaded()) {
                callback.onResult(bundle, 32768, -1, -1, -1);
            } else {
                callback.onResult(null, 128, -1, -1, -1);
            }
        }
    }
}
