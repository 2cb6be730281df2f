/*
 * Completes a plain image display. On callback it notifies the item's display listener, lets the
 * item finish its display and marks it displayed, without touching the bitmap or the background.
 * Loader progress goes to the item as a value out of 100, which assumes progress is already a
 * percentage.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;

class ImageItemDisplayCallback implements ImageDisplayCallback {

    final ImageItemView itemView;

    ImageItemDisplayCallback(ImageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void callback(ImageView imageView, String url, @Nullable Bitmap bitmap) {
        // The item's displayListener must be set before the loader calls back, as it is used
        // without a null check.
        ImageDisplayListener displayListener = itemView.displayListener;
        displayListener.onDisplayComplete();
        itemView.completeDisplay();
        itemView.displayed = true;
    }

    @Override
    public void progress(String url, int progress) {
        itemView.updateProgress(progress, 100);
    }

}
