/*
 * Enables sliding on the fragment's slide view only while the first pager page is selected, and
 * disables it for any later page.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import androidx.viewpager.widget.ViewPager;

class DealPageChangeListener implements ViewPager.OnPageChangeListener {

  final LiveDealRecordMainFragment fragment;

  DealPageChangeListener(LiveDealRecordMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    // Position 0 is the only case that enables sliding. With the tabs added by MainReadyHandler,
    // that is the first tab. The scroll callbacks below do nothing.
    if (position > 0) {
      fragment.getSlideView().setSlide(false);
    } else {
      fragment.getSlideView().setSlide(true);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
