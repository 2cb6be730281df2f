/*
 * Bundles one React instance manager with the bundle loader that feeds it, the business bundle
 * assigned to it and the native-call exception handler it reports to, so the pool can hand them
 * around as one unit. setBundle keeps the loader and handler in step with the assigned bundle.
 * destroy tears down the manager later on the main thread and the loader at once.
 */
package com.ximalaya.reactnative.instance;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseBundleLoader;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.exception.NativeCallExceptionHandler;

public class ReactInstanceHolder {

    /**
     * Package-private so DestroyInstanceTask can reach the manager directly when it runs on the
     * main thread.
     */
    ReactInstanceManager reactInstance;
    private BaseBundleLoader bundleLoader;
    private RNBundle bundle;
    private NativeCallExceptionHandler delegate;

    public ReactInstanceHolder(ReactInstanceManager reactInstance,
            BaseBundleLoader bundleLoader, RNBundle bundle, NativeCallExceptionHandler delegate) {
        this.reactInstance = reactInstance;
        this.bundleLoader = bundleLoader;
        this.bundle = bundle;
        this.delegate = delegate;
    }

    /**
     * Returns null when no loader was supplied; otherwise it returns whatever base bundle the
     * loader currently reports.
     */
    public RNBaseBundle getBaseBundle() {
        if (bundleLoader != null) {
            return bundleLoader.getBaseBundle();
        }
        return null;
    }

    public RNBundle getBundle() {
        return bundle;
    }

    public ReactInstanceManager getReactInstance() {
        return reactInstance;
    }

    /**
     * The handler is told about every bundle, including null, but only a non-null bundle is handed
     * to the loader to load; delegate and bundleLoader must be non-null here.
     */
    public void setBundle(RNBundle bundle) {
        this.bundle = bundle;
        this.delegate.setBundle(bundle);
        if (bundle != null) {
            this.bundleLoader.loadRNBundle(bundle);
        }
    }

    public void addListener(NativeCallExceptionHandler.ErrorListener listener) {
        this.delegate.setListener(listener);
    }

    public void setBusinessLoadedListener(BaseBundleLoader.IOnBusinessBundleLoadedListener onBusinessLoadedListener) {
        this.bundleLoader.setOnBusinessBundleLoadedListener(onBusinessLoadedListener);
    }

    public void destroy() {
        if (reactInstance != null) {
            //make sure the destroy is called in UIThread
            new Handler(Looper.getMainLooper()).post(new DestroyInstanceTask(this));
        }
        // The loader is destroyed on the calling thread, so it can finish before the posted
        // manager teardown has run.
        if (bundleLoader != null) {
            bundleLoader.destroy();
        }
    }
}
