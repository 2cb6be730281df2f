package com.ximalaya.ting.android.live.host2;

import android.text.TextUtils;

import androidx.collection.LruCache;

/**
 * 缓存一些常用的id、字符串转换
 */
public class IdStringCache {

    /**
     * Holds at most 200 entries, and the least recently used one is evicted first.
     */
    protected static LruCache<Long, String> cache = new LruCache<>(200);

    /**
     * @param id    主键
     * @param value 值
     */
    public static void putValue(long id, String value) {
        // Ids of zero or below are dropped, and so are null or empty values.
        if (id > 0 && !TextUtils.isEmpty(value)) {
            cache.put(id, value);
        }
    }

    /**
     * @param id 要查询的key值
     * @return 缓存表中的值
     */
    public static String getValue(long id) {
        // Returns null on a miss or after eviction.
        return cache.get(id);
    }
}
