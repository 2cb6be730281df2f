/*
 * Page-change listener for LiveStickyNavLayout that logs page selections and scroll-state changes
 * and, once paging settles, asks the layout to update its current scroll view.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class StickyNavPageListener implements ViewPager.OnPageChangeListener {
    final LiveStickyNavLayout layout;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    StickyNavPageListener(LiveStickyNavLayout liveStickyNavLayout) {
        this.layout = liveStickyNavLayout;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        XmLogger2.log("LiveStickyNavLayout", "onPageSelected" + i);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
        XmLogger2.log("LiveStickyNavLayout", "onPageScrollStateChanged" + i);
        // State 0 is ViewPager's idle state, so the layout switches its scroll view only after a
        // swipe or settle finishes, not in onPageSelected.
        if (i == 0) {
            this.layout.updateCurrentScrollView();
        }
    }
}
