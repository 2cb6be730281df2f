package com.ximalaya.ting.android.feed.imageviewer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Hears how an image shown through ImageLoader.display is getting on.
 */
public interface ImageDisplayCallback {
    /** The image is shown; bitmap is null when it could not be loaded. */
    void callback(ImageView imageView, String url, Bitmap bitmap);

    void progress(String url, int progress);
}
