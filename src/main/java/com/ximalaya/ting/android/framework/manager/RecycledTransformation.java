/*
 * Adapts ImageManager.Transformation to Picasso's Transformation. Recycling the source whenever a
 * different bitmap is produced keeps only the result alive.
 */
package com.ximalaya.ting.android.framework.manager;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class RecycledTransformation implements Transformation {

    ImageManager.Transformation transformation;

    String defaultKey;


    public RecycledTransformation(String defaultKey,ImageManager.Transformation transformation) {
        this.transformation = transformation;
        this.defaultKey = defaultKey;
    }


    @Override
    public String key() {
        // Picasso uses this key to tell results apart. The wrapped transformation's key wins
        // whenever it is non-null.
        String key = defaultKey;
        if (transformation != null) {
            String transformKey = transformation.key();
            if (transformKey != null) {
                key = transformation.key();
            }
        }
        return key;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // With no transformation or a null result, the source comes back untouched, so the
        // returned bitmap is never one recycled here.
        Bitmap resultBitmap = null;
        if (transformation != null) {
            resultBitmap = transformation.transfrom(source);
        }
        // a new bitmap replaces the source, so the source is recycled
        if (resultBitmap != null && resultBitmap != source) {
            if (!source.isRecycled()) {
                source.recycle();
            }
            return resultBitmap;
        }

        return source;

    }

}
