/*
 * Image-display callback that the notification adapter passes when loading a plain-link picture;
 * it keeps a reference to that adapter.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;

class ImageLoadCallback implements ImageDisplayCallback {
    final DynamicMessageNotificationAdapter adapter;

    ImageLoadCallback(DynamicMessageNotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(ImageView imageView, String url, Bitmap bitmap) {

    }

    @Override
    public void progress(String url, int percent) {
    }
}
