/*
 * Debug-only store that serves bundles from outside the normal install path. Each call builds a
 * new BaseBundle or ExternalBundle and returns it only when it reports as downloaded, which lets
 * these override other sources in BundleManager. Nothing is listed or saved, and every write is a
 * no-op.
 */
package com.ximalaya.reactnative.store;

import com.ximalaya.reactnative.bundle.BaseBundle;
import com.ximalaya.reactnative.bundle.ExternalBundle;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleStore;
import com.ximalaya.reactnative.utils.Logger2;

import java.util.List;

public class DebugBundleStore implements BundleStore {
    @Override
    public RNBaseBundle getBaseBundle() {
        BaseBundle base = new BaseBundle();
        return base.isDownloaded() ? base : null;
    }

    @Override
    public void setBaseBundle(RNBaseBundle baseBundle) {

    }

    @Override
    public RNBundle getBundle(String name) {
        try {
            // There is no caching: a new instance is built per lookup, and constructor failures
            // are logged as warnings and treated as absent.
            RNBundle bundle = new ExternalBundle(name);
            if (bundle.isDownloaded()) {
                return bundle;
            }
        } catch (Exception e) {
            Logger2.warn(e.getMessage());
        }
        return null;
    }

    @Override
    public void removeBundle(String bundleName) {

    }

    @Override
    public void saveBundles(List<RNBundle> bundles) {

    }

    @Override
    public boolean saveBundle(RNBundle bundle) {
        return false;
    }

    @Override
    public List<RNBundle> getBundles() {
        return null;
    }

    @Override
    public void deleteBundle(RNBundle bundle) {

    }

}
