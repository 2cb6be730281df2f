package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the home's category tabs on the page the pager shows (the pager's side of
 * HomeTabClickListener).
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EntHomeFragment fragment;

    PageChangeListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.categoryIndicator.selectTab(position, true);
    }
}
