/*
 * Runs when an ImageViewer page image finishes displaying. It marks the page loaded and
 * downloaded, and hides the loading bar if that page is current. For images taller than the
 * screen's aspect ratio, it sets PhotoView's medium zoom to the ratio between the width-fitting
 * and height-fitting sizes, with the maximum 1.5 times that. On tablets the screen is treated as
 * portrait: the top activity's shorter side is the width and its longer side the height.
 */
package com.ximalaya.ting.android.host.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PhotoFitCallback implements ImageManager.DisplayCallback {
    final ImageViewer.ImagePagerAdapter imageAdapter;
    final PhotoView photoView;
    final int position;

    PhotoFitCallback(ImageViewer.ImagePagerAdapter imagePagerAdapter, PhotoView photoView, int position) {
        this.imageAdapter = imagePagerAdapter;
        this.photoView = photoView;
        this.position = position;
    }
    @Override
    public void onCompleteDisplay(String s,Bitmap bitmap) {
        XmLogger2.log(ImageViewer.TAG, "onCompleteDisplay invoked");
        imageAdapter.viewer.enableLayerTypeIfLarge(bitmap, photoView);
        // The bounds checks let a position beyond the flag arrays skip marking instead of
        // throwing.
        if (position < imageAdapter.viewer.pageLoaded.length) {
            imageAdapter.viewer.pageLoaded[position] = true;
        }
        if (position < imageAdapter.viewer.pageDownloaded.length) {
            imageAdapter.viewer.pageDownloaded[position] = true;
        }

        if (imageAdapter.viewer.viewPager.getCurrentItem() == position) {
            imageAdapter.viewer.loadingBar.setVisibility(View.GONE);
        }
        if (bitmap != null) {
            float width = imageAdapter.viewer.contentView.getResources().getDisplayMetrics().widthPixels;
            float height = imageAdapter.viewer.contentView.getResources().getDisplayMetrics().heightPixels;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            if(PadAdaptUtil.isPad(imageAdapter.viewer.context)){
                Activity topActivity = BaseApplication.getTopActivity();
                width = Math.min(PadAdaptUtil.getWidth(topActivity),PadAdaptUtil.getHeight(topActivity));
                height = Math.max(PadAdaptUtil.getWidth(topActivity),PadAdaptUtil.getHeight(topActivity));
            }
            // Only images relatively taller than the screen are rescaled. Wider or equally shaped
            // images keep PhotoView's scales.
            if (bitmapHeight / bitmapWidth > height / width) {

                float fitWidthRatio = height / bitmapHeight;
                // Example: screen 1080x1920 and bitmap 1000x4000. fitWidthRatio is 0.48, which
                // shows the image 480px wide, so scale is 2.25 and the maximum 3.375.
                float scale = width / (bitmapWidth * fitWidthRatio);

                // If the new maximum is above the current medium, the maximum is raised first;
                // otherwise the medium is lowered first. Provided the old maximum is not below the
                // old medium, the medium never exceeds the maximum in place at either call.
                if (scale * 1.5f > photoView.getMediumScale()) {
                    photoView.setMaximumScale(scale * 1.5f);
                    photoView.setMediumScale(scale);
                } else {
                    photoView.setMediumScale(scale);
                    photoView.setMaximumScale(scale * 1.5f);
                }
                photoView.setNeedToFitScreen(true);
            }
        }
    }
}
