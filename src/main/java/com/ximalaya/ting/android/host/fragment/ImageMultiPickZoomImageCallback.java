/*
 * Display callback that, once an image is loaded into a PhotoView, first applies the outer
 * fragment's layer-type check, even for a null bitmap. It then retunes the zoom levels when the
 * image is taller relative to its width than the screen, using the display metrics of the
 * adapter's outer fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;

class ImageMultiPickZoomImageCallback implements ImageManager.DisplayCallback {
    final PhotoView photoView;
    final ImageMultiPickZoomFragment.MultiPhotoPagerAdapter holder;

    ImageMultiPickZoomImageCallback(ImageMultiPickZoomFragment.MultiPhotoPagerAdapter adapter, PhotoView pv) {
        this.holder = adapter;
        this.photoView = pv;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        this.holder.outer.applyLayerTypeIfLarge(bitmap, this.photoView);
        if (bitmap != null) {
            float screenWidth = (float) this.holder.outer.mContext.getResources().getDisplayMetrics().widthPixels;
            float screenHeight = (float) this.holder.outer.mContext.getResources().getDisplayMetrics().heightPixels;
            float imageWidth = (float) bitmap.getWidth();
            float imageHeight = (float) bitmap.getHeight();
            // Example: on a 1080x1920 screen, a 1000x4000 image gives 4 > 1.78; scaledImageHeight
            // is 1000 * 1920 / 4000 = 480. The medium scale becomes 1080 / 480 = 2.25 and the
            // maximum becomes 3.375, so the medium zoom fills the screen width.
            if (imageHeight / imageWidth > screenHeight / screenWidth) {
                float scaledImageHeight = imageWidth * (screenHeight / imageHeight);
                float maxScale = (screenWidth / scaledImageHeight) * 1.5f;
                // Only the setter order differs: the new maximum is set first when it already
                // exceeds the current medium scale, otherwise the medium is lowered first, because
                // the new medium is always maxScale / 1.5.
                if (maxScale > this.photoView.getMediumScale()) {
                    this.photoView.setMaximumScale(maxScale);
                    this.photoView.setMediumScale(screenWidth / scaledImageHeight);
                } else {
                    this.photoView.setMediumScale(screenWidth / scaledImageHeight);
                    this.photoView.setMaximumScale(maxScale);
                }
                this.photoView.setNeedToFitScreen(true);
            }
        }
    }
}
