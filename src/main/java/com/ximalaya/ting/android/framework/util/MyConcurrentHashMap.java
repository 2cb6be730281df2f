package com.ximalaya.ting.android.framework.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A concurrent map that takes null: a null key is ignored, and putting a null value removes the key.
 */
public class MyConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {
    @Override
    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        if (value == null) {
            return remove(key);
        }
        return super.put(key, value);
    }

    @Override
    public V get(Object key) {
        return key == null ? null : super.get(key);
    }
}
