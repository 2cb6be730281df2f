/*
 * Decides how a named bundle gets opened. A bundle the manager has cached, or one it knows whose
 * file exists, is returned at once with state 1. A packaged asset copy is synced first through
 * LoaderSyncCallback. Otherwise loadOrSync either enqueues the remote bundle with
 * BundleSyncExecutor or, if remote data has not arrived yet, waits on the manager listener through
 * LoadSyncCallback. All lookups go through the shared BundleManager singleton, and one load can
 * call LoadCallback more than once: an interim state 2 or 4 report comes before the final one.
 */
package com.ximalaya.reactnative.bundle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.reactnative.bundlemanager.sync.BundleSyncExecutor;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BundleLoader {
    Handler handler;
    BundleManager bundleManager = BundleManager.getInstance();

    /**
     * Receives every outcome of a load: the bundle (null on failures and interim reports), a state
     * code, an error code and two progress values; direct hits pass -1 for the last three.
     */
    public interface LoadCallback {
        void onResult(RNBundle bundle, int state, int errorCode, long progress, long total);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoaderState {
    }

    public void load(final String bundleName, final LoadCallback callback) {
        handler = new Handler(Looper.getMainLooper());
        // A null or empty name is rejected before any manager lookup happens.
        if (TextUtils.isEmpty(bundleName)) {
            throw new IllegalArgumentException("bundle name cannot be null");
        }
        RNBundle bundle = bundleManager.getBundle(bundleName);
        RNBundle remoteBundle = bundleManager.getRemoteBundle(bundleName);// 线上组件版本
        RNBundle assetBundle = bundleManager.getAssetBundle(bundleName);// 包内组件
        // Takes this branch if the bundle was opened before; a cached entry whose file is gone is
        // removed and fetched again rather than returned.
        if (bundleManager.hasBundle(bundleName)) {
            Logger.d("组件已经打开过!");
            RNBundle localBundle = bundleManager.getLocalBundle(bundleName);
            if (localBundle.isDownloaded()) {
                Logger.d("bundle存在直接进入！");
                callback.onResult(localBundle, 1, -1, -1, -1);
                return;
            } else {
                Logger.d("bundle文件损坏了，删除本地组件，重新下载组件包！");
                bundleManager.removeBundle(bundleName);
                bundle = null;
            }
        } else {
            // Not opened yet: a bundle the manager knows whose file exists is cached, so the next
            // load takes the cached path above.
            if (bundle != null) {
                Logger.d("组件没有打开过且没有正在同步操作!");
                if (bundle.isDownloaded()) {
                    Logger.d("组件本地存在，直接进入组件" + bundle.getFullPath());
                    bundleManager.cacheBundle(bundle);
                    callback.onResult(bundle, 1, -1, -1, -1);
                    return;
                } else {
                    Logger.d("bundle文件损坏了，删除本地组件，重新下载组件包！");
                    bundleManager.removeBundle(bundleName);
                    bundle = null;
                }
            } else {
                if (remoteBundle != null && !remoteBundle.isSameNameAndVersion(bundle)) {
                    //判断是否有历史版本
                    if (bundle != null && !remoteBundle.isForce()) {
                        if (bundle.isDownloaded()) {
                            Logger.d("有历史版本可以直接进入历史版本!");
                            callback.onResult(bundle, 512, 0, 0, 0);
                        } else {
                            bundle = null;
                        }
                    } else {
                        // State 2 is only an interim report; the method does not return here and
                        // still continues into loadOrSync below.
                        callback.onResult(null, 2, 0, 0, 0);
                        bundle = null;
                    }
                } else {
                    // With an asset copy present, the sync runs first and LoaderSyncCallback
                    // either opens the result or falls back to loadOrSync.
                    if (assetBundle != null) {
                        bundleManager.syncBundle(bundleName, new LoaderSyncCallback(this, callback));
                        return;
                    } else {
                        bundle = null;
                    }
                }

            }
        }
        // Every path that did not return or start the asset sync continues into the remote flow
        // here.
        loadOrSync(bundleName, callback, bundle);
    }

    /**
     * Opens the bundle at once if the remote record is already known; otherwise registers
     * LoadSyncCallback so the open resumes after the sync reports back.
     */
    final void loadOrSync(final String bundleName, final LoadCallback callback, RNBundle bundle) {
        if (null != BundleManager.getInstance().getRemoteBundle(bundleName)) {
            openLoaded(bundleName, callback, bundle);
        } else {
            //远程接口数据没来 走同步接口
            BundleManager.getInstance().setListener(new LoadSyncCallback(this, callback, bundleName, bundle));
        }
    }

    final void openLoaded(String bundleName, LoadCallback cb, RNBundle oldBundle) {
        // LoadSyncCallback calls this without checking the remote record first, so a missing
        // record is reported here with state 32 and no bundle.
        RNBundle remoteBundle = BundleManager.getInstance().getRemoteBundle(bundleName);
        if (null == remoteBundle) {
            cb.onResult(null, 32, -1, -1, -1);
            return;
        }
        BundleSyncListener store = new BundleSyncListener(this, cb, oldBundle);
        BundleSyncExecutor.getInstance().enqueue(remoteBundle, store, true);
    }
}
