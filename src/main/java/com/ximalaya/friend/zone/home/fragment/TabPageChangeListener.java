package com.ximalaya.friend.zone.home.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Switching tabs closes the join tips that point at the header.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CommunityHomePageFragment fragment;

    TabPageChangeListener(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.dismissJoinTips();
    }
}
