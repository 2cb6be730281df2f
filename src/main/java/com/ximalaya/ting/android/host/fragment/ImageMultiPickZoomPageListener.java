/*
 * On each page selection, stores the position in the zoom fragment and refreshes its selection
 * state. It then enables sliding on the fragment's slide view only while page 0 is shown. Scroll
 * callbacks are ignored.
 */
package com.ximalaya.ting.android.host.fragment;

import androidx.viewpager.widget.ViewPager;

class ImageMultiPickZoomPageListener implements ViewPager.OnPageChangeListener {
    final ImageMultiPickZoomFragment fragment;

    ImageMultiPickZoomPageListener(ImageMultiPickZoomFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.currentPosition = position;
        this.fragment.updateSelectState();
        if (this.fragment.getSlideView() != null) {
            this.fragment.getSlideView().setSlide(position == 0);
        }
    }
}
