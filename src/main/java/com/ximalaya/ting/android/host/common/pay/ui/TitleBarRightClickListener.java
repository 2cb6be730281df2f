/*
 * Title bar click handler for the recharge fragment that opens LiveDealRecordMainFragment without
 * animation when the fragment's right view is clicked.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;

import com.ximalaya.ting.android.host.common.pay.ui.deal.LiveDealRecordMainFragment;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;

class TitleBarRightClickListener implements TitleBarFragment.TitleBarClickListener {

    final RechargeDiamondSubFragment fragment;

    TitleBarRightClickListener(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View v) {
        // Matches the clicked view by identity against getRightView(). Returns true to mark the
        // click as handled, and false for any other view.
        if (fragment.getRightView() == v) {
            //喜钻流水
            FragmentNavigator.startFragmentNoAnim(new LiveDealRecordMainFragment());
            return true;
        }
        return false;
    }
}
