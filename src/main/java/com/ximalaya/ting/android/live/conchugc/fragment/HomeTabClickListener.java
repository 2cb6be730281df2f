/*
 * Turns a tab tap on the home indicator into a page switch by moving the fragment's view pager to
 * tabIndex; the first argument is ignored.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;

class HomeTabClickListener implements LiveTabIndicator.ITabClickListener {
    final EntHomeFragment fragment;

    HomeTabClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int i, int tabIndex) {
        fragment.viewPager.setCurrentItem(tabIndex);

    }
}
