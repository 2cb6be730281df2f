/*
 * Sorted map that refuses to replace the value of an existing key and throws with a message built
 * from a format string supplied at construction.
 */
package com.ximalaya.ting.android.framework.arouter.base;

import java.util.TreeMap;

public class UniqueKeyTreeMap<K, V> extends TreeMap<K, V> {
    private String tipText;

    public UniqueKeyTreeMap(String tipText2) {
        this.tipText = tipText2;
    }

    @Override
    public V put(K key, V value) {
        // The key fills tipText's placeholder, so tipText "duplicate %s" with key "a" throws
        // "duplicate a" and keeps the old value.
        if (containsKey(key)) {
            throw new RuntimeException(String.format(this.tipText, new Object[]{key}));
        }
        return super.put(key, value);
    }
}
