/*
 * Opens a popup image viewer that starts at the given position in the image list.
 */
package com.ximalaya.ting.android.reactnative.modules;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.List;

class ImageViewerRunnable implements Runnable {
    final ImageModule module;
    final List imageList;
    final int position;

    ImageViewerRunnable(ImageModule module, List imageList, int position) {
        this.module = module;
        this.imageList = imageList;
        this.position = position;
    }

    @Override
    public void run() {
        ImageViewer imageViewer = new ImageViewer(module.getCurrentActivity());
        imageViewer.setImageUrls(imageList);
        // The popup is anchored to the React fragment's root view; with no current fragment the
        // viewer is built but never shown.
        Fragment currentFragment = RNUtils.getReactFragment(module.getReactApplicationContext());
        if (currentFragment != null) {
            imageViewer.showPopup(position, currentFragment.getView());
        }
    }
}
