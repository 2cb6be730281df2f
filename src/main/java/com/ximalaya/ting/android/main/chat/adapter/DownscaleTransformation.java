/*
 * An image transformation that shrinks chat bitmaps with ChatImageUtil.compressBitmap, using the
 * owning adapter's context.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.main.chatutil.ChatImageUtil;

class DownscaleTransformation implements ImageManager.Transformation {
    final String cacheKey;
    final TalkViewAdapter adapter;

    DownscaleTransformation(TalkViewAdapter adapter, String cacheKey) {
        this.adapter = adapter;
        this.cacheKey = cacheKey;
    }

    @Override
    public String key() {
        // The key is built from the caller's key: for example, "abc" becomes "abc/downscale", a
        // string distinct from cacheKey itself.
        return cacheKey + "/downscale";
    }

    @Override
    public Bitmap transfrom(Bitmap source) {
        // Null bitmaps, and bitmaps with zero height or width, are returned as they are, without
        // compression.
        if (source != null && source.getHeight() > 0 && source.getWidth() > 0) {
            source = ChatImageUtil.compressBitmap(adapter.context, source);
        }
        return source;
    }
}
