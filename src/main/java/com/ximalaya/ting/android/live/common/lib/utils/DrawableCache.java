/*
 * Provides a process-wide static drawable cache keyed by URL. It is backed by a DrawableLruCache
 * capped at 10 MiB, as measured by that class's sizeOf. LruCache rejects null keys and values with
 * an exception.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public class DrawableCache {

    private static final int MAX_CACHE_SIZE_BYTES = 10 * 1024 * 1024;

    private static LruCache<String, Drawable> cache = new DrawableLruCache(MAX_CACHE_SIZE_BYTES);

    public static Drawable get(String url) {
        return cache.get(url);
    }

    public static void put(String url, Drawable drawable) {
        cache.put(url, drawable);
    }

    public static void clear() {
        cache.evictAll();
    }
}
