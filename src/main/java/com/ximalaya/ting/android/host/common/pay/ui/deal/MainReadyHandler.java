/*
 * Runs the delayed tab setup of LiveDealRecordMainFragment: adds two tabs, attaches the pager
 * adapter over that list, then builds the indicator. The tabs go in first because both adapters
 * read the list for their counts.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.common.pay.model.record.DealKind;

class MainReadyHandler implements IHandleOk {

  final LiveDealRecordMainFragment fragment;

  MainReadyHandler(LiveDealRecordMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReady() {
    // Tab order sets page order: the first tab has kind 1 and the second has kind 0.
    fragment.tabs.add(new DealKind("全部交易", 1));
    fragment.tabs.add(new DealKind("充值", 0));
    fragment.viewPager
        .setAdapter(fragment.new DealPagerAdapter(fragment.getChildFragmentManager(),
            fragment.tabs));
    fragment.initMagicIndicator();
  }
}
