/*
 * Image transformation that shrinks a loaded chat bitmap through BitmapUtils.processChatBitmap,
 * using the owning item view's context.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;

class DownscaleTransform implements ImageManager.Transformation {
    final ImageItemView2 owner;
    final String url;

    DownscaleTransform(ImageItemView2 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public String key() {
        // The fixed suffix gives the transformed bitmap a cache key distinct from the plain url.
        return url + "/downscale";
    }

    @Override
    public Bitmap transfrom(Bitmap source) {
        return BitmapUtils.processChatBitmap(owner.getContext(), source);
    }
}
