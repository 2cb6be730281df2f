/*
 * Keeps the base bundle and the bundle list in memory only, as last given to setBaseBundle and
 * saveBundles; the list reference is stored as passed in. getBundle scans that list in order and
 * returns the first bundle whose name matches. It returns null for an empty name or if no list has
 * been saved yet.
 */
package com.ximalaya.reactnative.store;

import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleStore;

import java.util.List;

public class BundleStoreImpl implements BundleStore {
    private RNBaseBundle baseBundle;
    private List<RNBundle> bundles;

    @Override
    public RNBaseBundle getBaseBundle() {
        return baseBundle;
    }

    @Override
    public List<RNBundle> getBundles() {
        return bundles;
    }

    @Override
    public boolean saveBundle(RNBundle bundle) {
        return false;
    }

    @Override
    public RNBundle getBundle(String name) {
        if (TextUtils.isEmpty(name) || bundles == null) {
            return null;
        }
        for (RNBundle b : bundles) {
            if (name.equals(b.getBundleName())) {
                return b;
            }
        }
        return null;
    }

    @Override
    public void saveBundles(List<RNBundle> bundles) {
        this.bundles = bundles;
    }

    @Override
    public void removeBundle(String name) {

    }

    @Override
    public void setBaseBundle(RNBaseBundle baseBundle) {
        this.baseBundle = baseBundle;
    }

    @Override
    public void deleteBundle(RNBundle bundle) {

    }
}
