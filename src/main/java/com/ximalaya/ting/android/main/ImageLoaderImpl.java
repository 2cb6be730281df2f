/*
 * Puts the image viewer's loading interface on top of ImageManager, reaching it through the
 * context held by the ImageViewerInitializer that created this loader. Each call wraps the
 * caller's callback in a fresh adapter that turns ImageManager events back into viewer callbacks.
 * Plain display, sized display and download each use their own adapter class.
 */
package com.ximalaya.ting.android.main;

import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.ImageLoader;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class ImageLoaderImpl implements ImageLoader {

    final ImageViewerInitializer host;

    ImageLoaderImpl(ImageViewerInitializer imageViewerInitializer) {
        host = imageViewerInitializer;
    }

    @Override
    public void display(ImageView imageView, String str, int i, ImageDisplayCallback imageDisplayCallback) {
        ImageManager.from(host.context).displayImage(imageView, str, i, new DisplayCallbackAdapter(this, imageDisplayCallback, imageView, str));
    }


    @Override
    public void download(String imageUrl, IBitmapDownloadCallback callback) {
        ImageManager.from(host.context).downloadBitmap(imageUrl, new DownloadCallbackAdapter(this, callback));
    }

    @Override
    public void display(ImageView imageView, String str, int i, int i1, int i2, ImageDisplayCallback imageDisplayCallback) {
        ImageManager.from(host.context).displayImage(imageView, str, i, i1, i2, new DisplayWithSizeCallbackAdapter(this, imageDisplayCallback, imageView, str));
    }
}
