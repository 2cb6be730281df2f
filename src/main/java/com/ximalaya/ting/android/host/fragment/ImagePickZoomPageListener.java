package com.ximalaya.ting.android.host.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the zoom page's current position and its complete button in step with the shown page;
 * sliding the page away is allowed only on the first page.
 */
class ImagePickZoomPageListener implements ViewPager.OnPageChangeListener {
    final ImagePickZoomFragment fragment;

    ImagePickZoomPageListener(ImagePickZoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.updateCompleteState();
        if (fragment.getSlideView() != null) {
            fragment.getSlideView().setSlide(position == 0);
        }
    }
}
