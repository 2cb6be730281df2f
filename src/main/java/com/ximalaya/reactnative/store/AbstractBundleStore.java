/*
 * Base for stores that keep an in-memory, name-keyed cache of business bundles and a single cached
 * base bundle. Subclasses read the cache first and fall back to their own storage. The map is
 * created lazily when the first bundle is cached, and a missing or empty map reads as null.
 */
package com.ximalaya.reactnative.store;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractBundleStore implements BundleStore {

    private HashMap<String, RNBundle> bundleCache;
    private RNBaseBundle cachedBaseBundle;

    /**
     * 缓存bundles
     */
    protected void cacheBundles(List<RNBundle> bundles) {
        // Null or empty lists are ignored; each entry goes through cacheBundle, so null entries
        // are skipped and later duplicates overwrite earlier ones.
        if (bundles == null || bundles.isEmpty())
            return;
        for (RNBundle bundle : bundles) {
            this.cacheBundle(bundle);
        }
    }

    protected RNBundle getCachedBundle(String name){
        return  bundleCache == null ? null : bundleCache.get(name);
    }

    protected void removeCached(String bundleName){
        if (bundleCache != null)
            bundleCache.remove(bundleName);
    }

    protected List<RNBundle> getAllCached(){
        // Returns a fresh list, so callers can change it without touching the cache; null rather
        // than an empty list when nothing is cached.
        if (bundleCache != null && !bundleCache.isEmpty()) {
            try {
                return new ArrayList<>(bundleCache.values());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取被缓存的RNBaseBundle
     */
    protected RNBaseBundle getCachedBaseBundle() {
        return this.cachedBaseBundle;
    }

    /**
     * 设置cachedBaseBundle
     */
    protected void setCachedBaseBundle(RNBaseBundle baseBundle) {
        this.cachedBaseBundle = baseBundle;
    }

    /**
     * 缓存bundle
     */
    protected void cacheBundle(RNBundle bundle) {
        if (bundle == null)
            return;
        if (bundleCache == null) {
            bundleCache = new HashMap<>();
        }
        // The bundle name is the key, so a second bundle with the same name replaces the first.
        bundleCache.put(bundle.getBundleName(), bundle);
    }

}
