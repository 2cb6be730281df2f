package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

final class DrawableLruCache extends LruCache<String, Drawable> {

    DrawableLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Counts bitmap-backed entries by their byte size, and other drawables with a size (the gift
     * panel's frame-sequence covers) as one ARGB_8888 frame; the rest use LruCache's default of
     * one unit.
     */
    @Override
    protected int sizeOf(String key, Drawable value) {
        if (value instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
            if (bitmap != null) {
                return Math.max(1, bitmap.getByteCount());
            }
        }
        if (value.getIntrinsicWidth() > 0 && value.getIntrinsicHeight() > 0) {
            return value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4;
        }
        return super.sizeOf(key, value);
    }
}
