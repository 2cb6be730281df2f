package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;

import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;

/**
 * The save button shows only while the page's image is loaded, since only a loaded image can be
 * saved.
 */
class ViewerDisplayListener implements ImageDisplayListener {
    final MainViewerPager pager;

    ViewerDisplayListener(MainViewerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onDisplayStart() {
        if (pager.downloadButton != null) {
            pager.downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDisplayProgress(int progress, int total) {
    }

    @Override
    public void onDisplayComplete() {
        if (pager.downloadButton != null) {
            pager.downloadButton.setVisibility(View.VISIBLE);
        }
    }
}
