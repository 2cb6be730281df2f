package com.ximalaya.ting.android.feed.imageviewer;

import android.graphics.Bitmap;

/**
 * Hears how an image fetched through ImageLoader.download is getting on.
 */
public interface IBitmapDownloadCallback {
    void onDownloadSuccess(String url, Bitmap bitmap, String localPath);

    void onDownloadFail(String url, String errorMsg);

    void progress(String url, int progress);
}
