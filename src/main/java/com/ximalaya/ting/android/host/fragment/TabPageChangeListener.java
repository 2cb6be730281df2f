/*
 * Allows the fragment's slide gesture only while the first page is selected; scroll callbacks are
 * ignored.
 */
package com.ximalaya.ting.android.host.fragment;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TabContainerFragment fragment;

    TabPageChangeListener(TabContainerFragment tabContainerFragment) {
        this.fragment = tabContainerFragment;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Without a slide view there is nothing to toggle. Example: selecting page 2 calls
        // setSlide(false), and returning to page 0 calls setSlide(true).
        if (this.fragment.getSlideView() == null) {
            return;
        }
        if (position == 0) {
            this.fragment.getSlideView().setSlide(true);
        } else {
            this.fragment.getSlideView().setSlide(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
