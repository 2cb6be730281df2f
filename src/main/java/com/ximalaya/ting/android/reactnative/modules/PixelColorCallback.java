/*
 * Reads one pixel from a loaded image and resolves the promise with its alpha, red, green and blue
 * values. A null or recycled bitmap, or an exception while reading, rejects with code "false".
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class PixelColorCallback implements ImageManager.DisplayCallback {
    final ImageModule module;
    final int pixelX;
    final int pixelY;
    final Promise promise;

    PixelColorCallback(ImageModule module, int pixelX, int pixelY, Promise promise) {
        this.module = module;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
        this.promise = promise;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // pixelX and pixelY are bitmap coordinates, and getPixel throws
                // IllegalArgumentException outside 0 to width-1 or 0 to height-1, which the catch
                // turns into a rejection. Example: on a 100 by 100 bitmap, x 100 is rejected while
                // x 99 is read.
                int pixel = bitmap.getPixel(pixelX, pixelY);
                WritableMap result = Arguments.createMap();
                result.putInt("a", Color.alpha(pixel));
                result.putInt("r", Color.red(pixel));
                result.putInt("g", Color.green(pixel));
                result.putInt("b", Color.blue(pixel));
                promise.resolve(result);
            } catch (Exception e) {
                e.printStackTrace();
                promise.reject("false", e.getMessage());
            }
        } else {
            // A recycled bitmap is refused before getPixel, because reading its pixels is not
            // allowed.
            promise.reject("false", "bitmap is null or recycled");
        }
    }
}
