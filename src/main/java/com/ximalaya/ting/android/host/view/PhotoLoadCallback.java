/*
 * Display callback for an ImageViewer page. After the image shows, it lets the viewer choose a
 * layer type for its size and marks the page loaded and downloaded. It also hides the loading bar
 * when the page is the current one.
 */
package com.ximalaya.ting.android.host.view;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.photoview.PhotoView;

class PhotoLoadCallback implements ImageManager.DisplayCallback {
    final ImageViewer.ImagePagerAdapter imageAdapter;
    final PhotoView photoView;
    final int position;

    PhotoLoadCallback(ImageViewer.ImagePagerAdapter imagePagerAdapter, PhotoView photoView, int position) {
        this.imageAdapter = imagePagerAdapter;
        this.photoView = photoView;
        this.position = position;
    }
    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        imageAdapter.viewer.enableLayerTypeIfLarge(bitmap, photoView);
        // There is no bounds check here, so position must be below both flag arrays' lengths or
        // this throws ArrayIndexOutOfBoundsException.
        imageAdapter.viewer.pageLoaded[position] = true;
        imageAdapter.viewer.pageDownloaded[position] = true;
        if (imageAdapter.viewer.viewPager.getCurrentItem() == position) {
            imageAdapter.viewer.loadingBar.setVisibility(View.GONE);
        }
    }
}
