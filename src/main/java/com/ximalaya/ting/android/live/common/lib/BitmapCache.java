/*
 * An LRU memory cache of bitmaps keyed by string, whose budget is counted in bitmap bytes and
 * which logs every entry that is evicted, removed or replaced.
 */
package com.ximalaya.ting.android.live.common.lib;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final ResourcePreloader owner;

    BitmapCache(ResourcePreloader resourceDownloadManager, int maxSize) {
        super(maxSize);
        this.owner = resourceDownloadManager;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        TemplateManager.logDebug(" entryRemoved key " + key + "  oldValue " + oldValue + "  newValue " + newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        if (value != null) {
            return value.getByteCount();
        }

        return super.sizeOf(key, value);
    }
}
