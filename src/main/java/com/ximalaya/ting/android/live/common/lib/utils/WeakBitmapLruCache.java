package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

class WeakBitmapLruCache extends LruCache<String, WeakReference<Bitmap>> {

    final LiveBackgroundBitmapCache owner;

    WeakBitmapLruCache(LiveBackgroundBitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    /**
     * Weight is the bitmap's byte count while still referenced. A cleared reference falls back to
     * the default entry size.
     */
    @Override
    protected int sizeOf(@NonNull String key, @NonNull WeakReference<Bitmap> bitmap) {
        if( bitmap != null && bitmap.get() != null) {
            // Logs the size in whole megabytes, so bitmaps under 1 MB print 0.
            com.ximalaya.ting.android.xmutil.XmLogger2.log(LiveBackgroundBitmapCache.BITMAP_CACHE_TAG
                    ,"bitmap size = " + (bitmap.get().getByteCount() / 1024 / 1024) + " url = " + key);
            return bitmap.get().getByteCount();
        }
        return super.sizeOf(key, bitmap);
    }
}
