/*
 * After an image on a zoom page is displayed, sets the view's layer type for large bitmaps. For an
 * image whose height-to-width ratio is greater than the screen's, it sets the PhotoView's medium
 * scale to the zoom that fills the screen width and its maximum scale to 1.5 times that, then
 * flags fit-to-screen.
 */
package com.ximalaya.ting.android.host.fragment;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;

class PhotoDisplayCallback implements ImageManager.DisplayCallback {
    final ImagePickZoomFragment.PhotoPagerAdapter zoomHost;
    final PhotoView photoView;

    PhotoDisplayCallback(ImagePickZoomFragment.PhotoPagerAdapter outer, PhotoView photo) {
        this.zoomHost = outer;
        this.photoView = photo;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bm) {
        zoomHost.fragment.applyLayerTypeIfLarge(bm, photoView);

        if (bm != null) {
            float screenWidth = zoomHost.fragment.mContext.getResources().getDisplayMetrics().widthPixels;
            float screenHeight = zoomHost.fragment.mContext.getResources().getDisplayMetrics().heightPixels;
            int width = bm.getWidth();
            int height = bm.getHeight();
            // Example: on a 1080x1920 screen, a 1000x3000 bitmap gives scale 1920/3000 = 0.64,
            // fitted width 640, needScale 1080/640 = 1.6875 and maximum 2.53.
            if (((float) height) / width > screenHeight / screenWidth) {
                float scale = screenHeight / height;
                float fitImageWidth = width * scale;
                float needScale = screenWidth / fitImageWidth;
                // The setter order keeps medium at or below maximum after every call: maximum is
                // raised first when it grows past the current medium, and medium is set first
                // otherwise.
                if (needScale * 1.5F > photoView.getMediumScale()) {
                    photoView.setMaximumScale(needScale * 1.5F);
                    photoView.setMediumScale(needScale);
                } else {
                    photoView.setMediumScale(needScale);
                    photoView.setMaximumScale(needScale * 1.5F);
                }
                photoView.setNeedToFitScreen(true);
            }
        }
    }
}
