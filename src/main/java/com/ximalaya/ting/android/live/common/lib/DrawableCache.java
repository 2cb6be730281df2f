/*
 * An LRU cache of drawables keyed by string that logs each removal. It keeps LruCache's default
 * weight of 1 per entry, so maxSize is an entry count, not bytes.
 */
package com.ximalaya.ting.android.live.common.lib;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

class DrawableCache extends LruCache<String, Drawable> {
    final ResourcePreloader owner;

    DrawableCache(ResourcePreloader resourceDownloadManager, int maxSize) {
        super(maxSize);
        this.owner = resourceDownloadManager;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        TemplateManager.logDebug(" entryRemoved key " + key + "  oldValue " + oldValue + "  newValue " + newValue);
    }
}
