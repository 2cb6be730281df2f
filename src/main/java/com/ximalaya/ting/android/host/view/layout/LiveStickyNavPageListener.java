/*
 * Passes ViewPager page-state changes to LiveStickyNavLayout: selections and state changes are
 * only logged, and a return to idle calls the layout's onViewPagerIdle.
 */
package com.ximalaya.ting.android.host.view.layout;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class LiveStickyNavPageListener implements ViewPager.OnPageChangeListener {
    final LiveStickyNavLayout layout;

    LiveStickyNavPageListener(LiveStickyNavLayout livestickynavlayout) {
        layout = livestickynavlayout;
    }

    @Override
    public void onPageScrolled(int i, float v, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        XmLogger2.info("LiveStickyNavLayout", "onPageSelected" + i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        XmLogger2.info("LiveStickyNavLayout", "onPageScrollStateChanged" + i);
        // 0 is ViewPager.SCROLL_STATE_IDLE, reached when a drag or settle ends.
        if (i == 0)
            layout.onViewPagerIdle();
    }


}
