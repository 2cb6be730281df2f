/*
 * Adapter given to the image loader for each display request: it passes the finished bitmap and
 * progress updates on to the caller's callback. When the caller passed none, it drops them, so
 * display methods accept a null callback.
 */
package com.ximalaya.ting.android.feed.imageviewer.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;

class DisplayCallbackWrapper implements ImageDisplayCallback {

    final ImageViewerManager owner;
    final ImageDisplayCallback callback;

    DisplayCallbackWrapper(ImageViewerManager owner, ImageDisplayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void callback(ImageView imageView, String share, Bitmap bitmap) {
        if (callback != null) {
            callback.callback(imageView, share, bitmap);
        }
    }

    @Override
    public void progress(String url, int progress) {
        if (callback != null) {
            callback.progress(url, progress);
        }
    }

}
