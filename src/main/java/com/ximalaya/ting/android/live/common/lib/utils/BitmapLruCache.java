/*
 * Weighs each cached bitmap by getByteCount, so the maxSize passed to the constructor is a byte
 * budget rather than an entry count.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存Bitmap
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap != null ? bitmap.getByteCount() : super.sizeOf(key, bitmap);
    }
}
