package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

/**
 * A tab tap turns the pager to that tab's page; the page change then marks the tab selected.
 */
class TabClickListener implements View.OnClickListener {
    final LiveTabLayout tabLayout;
    final int position;

    TabClickListener(LiveTabLayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (tabLayout.viewPager != null) {
            tabLayout.viewPager.setCurrentItem(position);
        }
    }
}
