/*
 * Logs ViewPager page events. Once a page scroll settles to idle, it tells the LiveStickyNavLayout
 * to refresh which inner scroll view it tracks. Other states and onPageScrolled do nothing.
 */
package com.ximalaya.ting.android.live.conch.view;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveStickyNavLayout layout;

    PageChangeListener(LiveStickyNavLayout layout) {
        super();
        this.layout = layout;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
        XmLogger2.log("LiveStickyNavLayout", "onPageScrollStateChanged" + i);
        // State 0 is the idle state, so the tracked view is switched only after a swipe finishes,
        // never mid-swipe.
        if (i == 0) {
            this.layout.updateCurrentScrollView();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        XmLogger2.log("LiveStickyNavLayout", "onPageSelected" + i);
    }
}
