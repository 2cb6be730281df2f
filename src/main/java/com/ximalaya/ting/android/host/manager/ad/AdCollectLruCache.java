/*
 * Bounded map of ad collect records: after each put it drops the eldest entry once the size
 * exceeds 200. Eldest means least recently accessed when accessOrder is true, otherwise oldest
 * inserted.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.model.ad.AdCollectData;

import java.util.LinkedHashMap;
import java.util.Map;

final class AdCollectLruCache extends LinkedHashMap<AdCollectData, String> {

    AdCollectLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<AdCollectData, String> eldest) {
        return size() > 200;
    }
}
