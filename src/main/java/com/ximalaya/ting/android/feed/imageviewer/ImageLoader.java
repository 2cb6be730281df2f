package com.ximalaya.ting.android.feed.imageviewer;

import android.widget.ImageView;

/**
 * Loads the viewer's images; the app hands in its own image loader.
 */
public interface ImageLoader {
    void display(ImageView imageView, String url, int placeHolder, ImageDisplayCallback callback);

    void display(ImageView imageView, String url, int placeHolder, int widthPx, int heightPx, ImageDisplayCallback callback);

    void download(String url, IBitmapDownloadCallback callback);
}
