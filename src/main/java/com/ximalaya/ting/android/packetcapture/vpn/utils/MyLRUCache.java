/*
 * A LinkedHashMap bounded to capacity entries and kept in access order, so reads also refresh an
 * entry. When an insertion pushes the size past capacity, the least recently used entry is
 * evicted, after its value has been passed to the cleanup callback.
 */
package com.ximalaya.ting.android.packetcapture.vpn.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyLRUCache<K, V> extends LinkedHashMap<K, V> {
    private transient CleanupCallback<V> cleanupCallback;

    private int capacity;
    public MyLRUCache(int capacity, CleanupCallback<V> cleanupCallback) {
        super(capacity + 1, 1.0f, true);//按访问顺序排列，初始容量比上限多1
        this.capacity = capacity;
        this.cleanupCallback = cleanupCallback;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each insertion; with capacity 2, adding a third key
        // evicts the entry read or written least recently.
        if (size() > capacity) {//当当前大小大于最大容量就删除
            cleanupCallback.cleanUp(eldest.getValue());
            return true;
        }
        return false;
    }

    public interface CleanupCallback<V> {
        void cleanUp(V value);
    }
}
