package com.ximalaya.ting.android.live.common.view.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Selects the tab of the page the pager shows, and only that one.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final LiveTabLayout tabLayout;

    TabPageChangeListener(LiveTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
