/*
 * Receives image display results for DynamicContentAdapter and discards them, since both the
 * finished-bitmap callback and the progress callback have empty bodies.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;

class AdapterImageCallback implements ImageDisplayCallback {
    final DynamicContentAdapter adapter;

    AdapterImageCallback(DynamicContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(ImageView imageView, String s, Bitmap bitmap) {

    }

    @Override
    public void progress(String s, int i) {

    }
}
