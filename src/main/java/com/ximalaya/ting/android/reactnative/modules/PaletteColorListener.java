/*
 * Receives the palette generated for an image and resolves the owner's promise with the dominant
 * color split into alpha, red, green and blue.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

class PaletteColorListener implements Palette.PaletteAsyncListener {
    final PaletteDisplayCallback owner;

    PaletteColorListener(PaletteDisplayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onGenerated(Palette palette) {
        try {
            Palette.Swatch domantSwatch = palette.getDominantSwatch();
            if (domantSwatch != null) {
                // Example: getRgb returning 0xFF336699 gives a 255, r 51, g 102 and b 153.
                int color = domantSwatch.getRgb();
                WritableMap result = Arguments.createMap();
                result.putInt("a", Color.alpha(color));
                result.putInt("r", Color.red(color));
                result.putInt("g", Color.green(color));
                result.putInt("b", Color.blue(color));
                this.owner.promise.resolve(result);
            }
        } catch (Exception e) {
            // Any exception while reading the swatch is logged and turned into a rejection with
            // code "false" and the exception's message.
            e.printStackTrace();
            this.owner.promise.reject("false", e.getMessage());
        }

    }
}
