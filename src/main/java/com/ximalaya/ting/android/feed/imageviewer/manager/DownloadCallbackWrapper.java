/*
 * Adapter given to the image loader for each download: it forwards failure, success with the
 * decoded bitmap, and progress updates to the caller's callback.
 */
package com.ximalaya.ting.android.feed.imageviewer.manager;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;

class DownloadCallbackWrapper implements IBitmapDownloadCallback {

    final ImageViewerManager owner;
    final IBitmapDownloadCallback callback;

    DownloadCallbackWrapper(ImageViewerManager owner, IBitmapDownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDownloadFail(String previewUrl, String thumbUrl) {
        // Each event checks for null separately, so with no callback, failure, success and
        // progress all become no-ops rather than throwing.
        if (callback != null) {
            callback.onDownloadFail(previewUrl, thumbUrl);
        }
    }

    @Override
    public void onDownloadSuccess(String share, Bitmap bitmap, String downloadType) {
        if (callback != null) {
            callback.onDownloadSuccess(share, bitmap, downloadType);
        }
    }

    @Override
    public void progress(String url, int progress) {
        if (callback != null) {
            callback.progress(url, progress);
        }
    }

}
