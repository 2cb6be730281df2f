/*
 * Forwards ImageManager events for a download that has no target view to the viewer's
 * IBitmapDownloadCallback. A null callback makes both events no-ops.
 */
package com.ximalaya.ting.android.main;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class DownloadCallbackAdapter implements ImageManager.DisplayCallbackEx {
    final ImageLoaderImpl loader;
    final IBitmapDownloadCallback callback;

    DownloadCallbackAdapter(ImageLoaderImpl imageViewerInitializer, IBitmapDownloadCallback iBitmapDownloadCallback) {
        this.loader = imageViewerInitializer;
        this.callback = iBitmapDownloadCallback;
    }

    @Override
    public void onCompleteDisplay(String view, Bitmap bitmap) {
        if (this.callback != null) {
            callback.onDownloadSuccess(view, bitmap, view);
        }
    }

    @Override
    public void onProgress(int i, String str) {
        if (callback != null) {
            this.callback.progress(str, i);
        }
    }
}
