/*
 * Process-wide singleton, created lazily through a holder class, that owns one ReactInstancePool
 * of capacity 5. Each method turns a bundle name into an RNBundle through BundleManager and then
 * passes it to the pool. Before preloading, preloadBundle also caches a downloaded bundle.
 */
package com.ximalaya.reactnative.instance;

import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleManager;

public class ReactInstanceProvider {

    private static class InstanceHolder {
        private static final ReactInstanceProvider INSTANCE = new ReactInstanceProvider();
    }

    public static ReactInstanceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ReactInstancePool pool = new ReactInstancePool(5);

    private ReactInstanceProvider() {
        ;
    }

    /**
     * An unknown name gives a null bundle, so the pool returns the spare or a new empty instance.
     */
    public ReactInstanceHolder acquireInstance(String bundleName) {
        RNBundle rnBundle = BundleManager.getInstance().getBundle(bundleName);
        return pool.acquire(rnBundle);
    }

    public void preloadIfEnabled() {
        pool.preloadIfEnabled();
    }

    public void preloadBundle(String bundleName) {
        RNBundle rnBundle = BundleManager.getInstance().getBundle(bundleName);
        if (rnBundle != null && rnBundle.isDownloaded()) {
            BundleManager.getInstance().cacheBundle(rnBundle);
        }
        pool.preloadBundle(rnBundle);
    }

    public void trimPool() {
        pool.trimPool();
    }

    /**
     * Destroys the instance outright instead of keeping it; recycleInstance returns it to the pool
     * for reuse.
     */
    public void releaseInstance(ReactInstanceHolder instanceHolder) {
        pool.destroyInstance(instanceHolder);
    }

    public void recycleInstance(ReactInstanceHolder instanceHolder) {
        pool.recycle(instanceHolder);
    }
}
