/*
 * Does the same bridging for the sized display overload of ImageLoaderImpl: it keeps the view and
 * URL and forwards ImageManager completion and progress events to the viewer's
 * ImageDisplayCallback. Both events are skipped when that callback is null.
 */
package com.ximalaya.ting.android.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class DisplayWithSizeCallbackAdapter implements ImageManager.DisplayCallbackEx {
    final ImageLoaderImpl loader;
    final ImageDisplayCallback callback;
    final ImageView view;
    final String imageUrl;

    DisplayWithSizeCallbackAdapter(ImageLoaderImpl imageViewerInitializer, ImageDisplayCallback imageDisplayCallback, ImageView imageView, String str) {
        this.loader = imageViewerInitializer;
        this.callback = imageDisplayCallback;
        this.view = imageView;
        this.imageUrl = str;
    }

    @Override
    public void onCompleteDisplay(String view, Bitmap bitmap) {
        if (this.callback != null) {
            this.callback.callback(this.view, this.imageUrl, bitmap);
        }
    }

    @Override
    public void onProgress(int i, String str) {
        if (this.callback != null) {
            this.callback.progress(str, i);
        }
    }

}
