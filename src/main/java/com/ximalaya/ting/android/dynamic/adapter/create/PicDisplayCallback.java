/*
 * Callback passed to each picture tile's image load. It holds the adapter it was made for and does
 * nothing with the finished bitmap or the progress reports.
 */
package com.ximalaya.ting.android.dynamic.adapter.create;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;

class PicDisplayCallback implements ImageDisplayCallback {
    final CreateDynamicPicGridAdapter adapter;

    PicDisplayCallback(CreateDynamicPicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(ImageView v, String id, Bitmap bitmap) {

    }

    @Override
    public void progress(String id, int percent) {

    }
}
