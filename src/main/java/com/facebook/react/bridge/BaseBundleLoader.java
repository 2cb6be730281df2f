/*
 * Loads a base JavaScript bundle into a delegate first, then a second bundle once that bundle is
 * set and downloaded. loadScript(delegate) records the delegate and loads the base bundle, and
 * loadRNBundle stores the second bundle; each then tries loadBundle, so whichever call comes last
 * does the load. The bundleLoaded flag is never reset, so the second bundle loads at most once per
 * loader. The listener fires right after that load, or at once if it is registered afterwards.
 */
package com.facebook.react.bridge;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;

public class BaseBundleLoader extends JSBundleLoader {


    public interface IOnBusinessBundleLoadedListener {
        void bundleLoaded();
    }

    private RNBaseBundle mBaseBundle;

    private RNBundle mRNBundle;

    private JSBundleLoaderDelegate mInstance;

    private IOnBusinessBundleLoadedListener mListener;

    private volatile boolean baseBundleLoaded;

    private volatile boolean bundleLoaded;

    private static synchronized String loadScript(JSBundleLoaderDelegate instance, RNBundle bundle) {
        if (bundle != null) {
            String fullPath = bundle.getFullPath();
            if (fullPath.startsWith("assets://")) {
                instance.loadScriptFromAssets(ReactNativeSettings.getApplication().getAssets(), fullPath, false);
            } else {
                instance.loadScriptFromFile(fullPath, fullPath, false);
            }
            return bundle.getBundleName();
        }
        return null;
    }

    private synchronized String loadBundle() {
        RNBundle rnBundle = mRNBundle;
        // All conditions must hold, so a call made before the base bundle is in or before the
        // download finishes returns null and waits for a later call.
        if (rnBundle != null && rnBundle.isDownloaded() && mInstance != null && baseBundleLoaded && !bundleLoaded) {
            String name = loadScript(mInstance, mRNBundle);
            bundleLoaded = true;
            IOnBusinessBundleLoadedListener listener = mListener;
            if (listener != null) {
                listener.bundleLoaded();
            }
            return name;

        }
        return null;
    }

    public void destroy() {
        mInstance = null;
        mListener = null;
    }

    public RNBaseBundle getBaseBundle() {
        return mBaseBundle;
    }

    public void loadRNBundle(RNBundle rnBundle) {
        mRNBundle = rnBundle;
        loadBundle();
    }

    @Override
    public String loadScript(JSBundleLoaderDelegate instance) {
        String bundleName = null;
        // Only a new delegate reloads the base bundle; baseBundleLoaded is set after it, so the
        // second bundle can never go in first.
        if (instance != mInstance) {
            mBaseBundle = BundleManager.getInstance().getBaseBundle();
            mInstance = instance;
            loadScript(instance, mBaseBundle);
            baseBundleLoaded = true;
            bundleName = loadBundle();
        } else {
            // Same delegate as before: only report the bundle name
            RNBundle rnBundle = mRNBundle;
            bundleName = rnBundle != null ? rnBundle.getBundleName() : null;
        }
        return bundleName;
    }

    public synchronized void setOnBusinessBundleLoadedListener(IOnBusinessBundleLoadedListener listener) {
        // Shares the lock with loadBundle, so a listener set during the load is either stored and
        // later called or called here, never missed.
        if (bundleLoaded) {
            listener.bundleLoaded();
        } else {
            mListener = listener;
        }
    }

}
