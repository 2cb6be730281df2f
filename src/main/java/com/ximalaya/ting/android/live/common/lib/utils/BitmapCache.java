/*
 * Holds bitmaps in one process-wide LRU cache keyed by a caller-chosen tag. Entries are weighed in
 * bytes through BitmapLruCache, so the least recently used ones are evicted once the 10 MB budget
 * is exceeded.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    // 10M内存
    private static final int MAX_CACHE_BYTES = 10 * 1024 * 1024;
    private static LruCache<String, Bitmap> cache = new BitmapLruCache(MAX_CACHE_BYTES);

    static public Bitmap getBitmap(String tag) {
        return cache.get(tag);
    }

    static public void putBitmap(String tag, Bitmap bitmap) {
        cache.put(tag, bitmap);
    }

    static public void clear() {
        cache.evictAll();
    }
}
