package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

class WeakBitmapLruCache extends LruCache<String, WeakReference<Bitmap>> {

    final LiveBackgroundBitmapCache owner;

    private final Map<WeakReference<Bitmap>, Integer> entrySizes = new WeakHashMap<>();

    WeakBitmapLruCache(LiveBackgroundBitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    /**
     * Weight is the bitmap's byte count when the reference is first measured, and is kept for that
     * reference afterwards. A reference already cleared then falls back to the default entry size.
     */
    @Override
    protected int sizeOf(@NonNull String key, @NonNull WeakReference<Bitmap> bitmap) {
        Integer known = entrySizes.get(bitmap);
        if (known != null) {
            return known;
        }
        int size = super.sizeOf(key, bitmap);
        if( bitmap != null && bitmap.get() != null) {
            // Logs the size in whole megabytes, so bitmaps under 1 MB print 0.
            com.ximalaya.ting.android.xmutil.XmLogger2.log(LiveBackgroundBitmapCache.BITMAP_CACHE_TAG
                    ,"bitmap size = " + (bitmap.get().getByteCount() / 1024 / 1024) + " url = " + key);
            size = bitmap.get().getByteCount();
        }
        entrySizes.put(bitmap, size);
        return size;
    }
}
