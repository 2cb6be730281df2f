package com.ximalaya.ting.android.music.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Hides the soft keyboard whenever the home pager switches to another tab; scroll progress and
 * scroll-state callbacks do nothing.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final AddBgMusicHomeFragment homeFragment;

    HomePageChangeListener(AddBgMusicHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (homeFragment.pagerAdapter != null) {
            for (int i = 0; i < homeFragment.pagerAdapter.getCount(); i++) {
                Fragment fragment = homeFragment.pagerAdapter.getItem(i);
                if (fragment != null && fragment instanceof AddBgMusicFragmentNew) {
                    ((AddBgMusicFragmentNew) fragment).hideSoftKeyboard();
                    // Stops at the first AddBgMusicFragmentNew found among the adapter's items;
                    // later pages of that type are not asked.
                    break;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
