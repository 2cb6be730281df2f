/*
 * Produces a blurred snapshot of a fragment's screen content from a given view's position onward
 * and hands it on. run reads the drawing cache of the fragment's root view and crops it from the
 * view's x/y offset to the root's right and bottom edges. It then blurs the crop with
 * Blur.fastBlur and passes the result to the callback. When no callback was supplied, it sets the
 * result as the view's background instead.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.Blur;

final class BlurViewTask implements Runnable {
    final Fragment fragment;
    final View view;
    final UIStateUtil.IBlurBitmapCallback callback;

    BlurViewTask(Fragment fragment, View view, UIStateUtil.IBlurBitmapCallback callback) {
        this.fragment = fragment;
        this.view = view;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        if (fragment != null && fragment.getView() != null && view != null) {
            View rootView = fragment.getView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap cacheBitmap = rootView.getDrawingCache();
            // When the cache is missing or has zero width or height, run does nothing and no
            // callback fires.
            if (cacheBitmap != null && cacheBitmap.getWidth() > 0 && cacheBitmap.getHeight() > 0) {
                rootView.buildDrawingCache();
                // getX and getY are relative to the view's parent, and those values are used
                // directly as offsets into the root's cache.
                int offsetX = (int) view.getX();
                int offsetY = (int) view.getY();
                Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, offsetX, offsetY, cacheBitmap.getWidth() - offsetX,
                        cacheBitmap.getHeight() - offsetY);
                rootView.setDrawingCacheEnabled(false);
                Bitmap blurBitmap = Blur.fastBlur(fragment.getContext(), bitmap, 80, 5);
                if (callback != null) {
                    callback.blurBitmapCreated(blurBitmap);
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                }
            }
        }

    }
}
