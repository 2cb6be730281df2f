/*
 * Callback handed to ImageManager when PictureItem shows its image; it holds a reference to the
 * item that created it.
 */
package com.ximalaya.ting.android.dynamic.view.item;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class ImageLoadCallback implements ImageManager.DisplayCallback {

    final PictureItem item;

    ImageLoadCallback(PictureItem item) {
        this.item = item;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
    }
}
