/*
 * Name-keyed in-memory map of bundles that BundleManager uses for hasBundle and getLocalBundle.
 * The map is created lazily on the first add, and every read treats a missing map as empty. There
 * is no synchronization.
 */
package com.ximalaya.reactnative.manager;

import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBundle;

import java.util.HashMap;
import java.util.Map;

class MemoryBundleCache {
    private Map<String, RNBundle> bundles;

    /**
     * 判断MemoryCache是否包含name的bundle
     */
    public boolean contains(String name) {
        if (this.bundles == null) return false;
        return bundles.containsKey(name);
    }

    /**
     * 从MemoryCache中取出name的bundle
     */
    public RNBundle get(String name) {
        // Null or empty names return null without touching the map; contains has no such check.
        if (TextUtils.isEmpty(name)) return null;
        if (bundles != null)
            return bundles.get(name);
        else return null;
    }

    public RNBundle remove(String name) {
        if (TextUtils.isEmpty(name)) return null;
        if (bundles != null)
            return bundles.remove(name);
        else return null;
    }

    public void add(RNBundle bundle) {
        // Bundles without a name are ignored, and adding a bundle with an existing name replaces
        // the earlier one.
        if (bundle == null || TextUtils.isEmpty(bundle.getBundleName())) return;
        if (bundles == null) {
            bundles = new HashMap<>();
        }
        bundles.put(bundle.getBundleName(), bundle);
    }

    public void clear() {
        if (bundles != null) {
            bundles.clear();
        }
    }
}
