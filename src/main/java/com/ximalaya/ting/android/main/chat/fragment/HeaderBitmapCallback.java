/*
 * Keeps a loaded image as the header fragment's fallbackDrawable, wrapped in a BitmapDrawable.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;

/**
 * Stores a successfully loaded, non-empty bitmap on the header fragment.
 */
class HeaderBitmapCallback implements DisplayUtil.Callback {

    final HeaderTalkViewFragment fragment;

    HeaderBitmapCallback(HeaderTalkViewFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null bitmap, or one with zero width or height, is skipped and the previous fallback
        // stays; onError also leaves it unchanged.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            fragment.fallbackDrawable = new BitmapDrawable(bitmap);
        }
    }

    @Override
    public void onError() {}
}
