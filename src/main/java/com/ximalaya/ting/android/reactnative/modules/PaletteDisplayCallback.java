package com.ximalaya.ting.android.reactnative.modules;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.framework.manager.ImageManager;

/**
 * Loads an image and extracts a palette from it in the background. PaletteColorListener settles
 * the promise, unless no usable bitmap was loaded, in which case it is rejected here.
 */
class PaletteDisplayCallback implements ImageManager.DisplayCallback {
    final ImageModule module;
    final Promise promise;

    PaletteDisplayCallback(ImageModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Palette reads pixels, so a recycled bitmap cannot be used.
        if (bitmap != null && !bitmap.isRecycled()) {
            Palette.Builder builder = new Palette.Builder(bitmap);
            // At most 16 colours are used when building the palette.
            builder.maximumColorCount(16);
            builder.generate(new PaletteColorListener(this));
        } else {
            promise.reject("IMAGE_LOAD_FAILED", "Could not load image: " + url);
        }
    }
}
