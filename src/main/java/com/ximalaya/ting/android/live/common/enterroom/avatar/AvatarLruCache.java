/*
 * LruCache of drawables keyed by string that logs every removed entry, whether the size limit
 * pushed it out or a caller replaced or removed it. sizeOf isn't overridden, so the limit passed
 * in counts entries; NobleAvatarLoader builds it with 8.
 */
package com.ximalaya.ting.android.live.common.enterroom.avatar;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class AvatarLruCache extends LruCache<String, Drawable> {
    final NobleAvatarLoader loader;

    AvatarLruCache(NobleAvatarLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        XmLogger2.log((Object) (" entryRemoved key " + key + "  oldValue " + oldValue + "  newValue " + newValue));
    }
}
