package com.ximalaya.ting.android.music.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * The page listener of the sub-category pager. That pager is never shown: it only feeds the tab
 * strip, whose clicks reach BgMusicListFragment.onClick(int). So page changes need no handling here.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final BgMusicListFragment.BgMusicPagerAdapter adapter;

    TabPageChangeListener(BgMusicListFragment.BgMusicPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
