package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

final class DrawableLruCache extends LruCache<String, Drawable> {

    DrawableLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Uses LruCache's default sizing, which counts every entry as one unit.
     */
    @Override
    protected int sizeOf(String key, Drawable value) {
        return super.sizeOf(key, value);
    }
}
