/*
 * A process-wide LRU cache of bitmaps keyed by URL, created on first getInstance call through the
 * holder idiom. Values are weak references, so the garbage collector may clear a bitmap that is
 * still listed. WeakBitmapLruCache weighs entries by byte count against a budget of 20,000,000
 * bytes.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

public class LiveBackgroundBitmapCache {
    public static final String BITMAP_CACHE_TAG = "LiveBackgroundBitmapCache";

    private LruCache<String, WeakReference<Bitmap>> cache;

    private int maxSize = 20 * 1000 * 1000;

    private static class InstanceHolder{
        private static LiveBackgroundBitmapCache INSTANCE = new LiveBackgroundBitmapCache();
    }

    public static LiveBackgroundBitmapCache getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private LiveBackgroundBitmapCache(){
        cache =  new WeakBitmapLruCache(this, maxSize);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, new WeakReference<>(bitmap));
    }

    public Bitmap getBitmap(String url) {
        // Returns null both for an unknown URL and for an entry whose bitmap has already been
        // collected.
        if( cache.get(url) != null && cache.get(url).get() != null) {
            return cache.get(url).get();
        } else {
            return null;
        }
    }
}
