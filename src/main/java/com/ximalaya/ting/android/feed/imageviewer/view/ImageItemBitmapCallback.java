/*
 * Completes a bitmap-backed image display. When the loader hands over the bitmap, it drops the
 * placeholder background, adjusts the layer type and notifies the display listener. It then marks
 * the item view as displayed and sizes its photo view from the bitmap. Load progress is forwarded
 * as a value out of 100.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;

class ImageItemBitmapCallback implements ImageDisplayCallback {

    final ImageItemView itemView;

    ImageItemBitmapCallback(ImageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void callback(ImageView imageView, String url, @Nullable Bitmap bitmap) {
        Drawable drawable = imageView.getDrawable();
        Drawable background = imageView.getBackground();
        // The background is cleared only when both an image drawable and a bitmap exist, so a load
        // that returns a null bitmap keeps the placeholder.
        if (background != null && drawable != null && bitmap != null) {
            imageView.setBackground(null);
        }
        ImageItemView.updateLayerType(bitmap, imageView);
        // itemView.displayListener must be set before this runs, because it is called without a
        // null check.
        ImageDisplayListener displayListener = itemView.displayListener;
        displayListener.onDisplayComplete();
        itemView.completeDisplay();
        itemView.setPhotoViewParams(bitmap);
        itemView.displayed = true;
    }

    @Override
    public void progress(String url, int progress) {
        itemView.updateProgress(progress, 100);
    }
}
