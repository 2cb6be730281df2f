package com.ximalaya.ting.android.feed.imageviewer.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pager's "current/total" label on the page shown.
 */
class ViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainViewerPager pager;

    ViewerPageChangeListener(MainViewerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.updatePageIndicator();
    }
}
