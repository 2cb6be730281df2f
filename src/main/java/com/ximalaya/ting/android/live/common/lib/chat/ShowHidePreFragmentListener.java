/*
 * Forwards requests to hide or show the previous fragment to the PrivateChatShow's manageFragment,
 * passing false for both flags each time.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

class ShowHidePreFragmentListener implements BaseFragment2.IShowOrHidePreFragmentListener {

    final PrivateChatShow chatShow;
    ShowHidePreFragmentListener(PrivateChatShow showFragment) {
        chatShow = showFragment;
    }

    @Override
    public void hidePreFragment() {
        // The call is skipped when manageFragment is null or not added, so an early or late call
        // does nothing.
        if (chatShow.manageFragment != null && chatShow.manageFragment.isAdded()) {
            chatShow.manageFragment.hidePreFragment(false, false);
        }
    }

    @Override
    public void showPreFragment() {
        if (chatShow.manageFragment != null && chatShow.manageFragment.isAdded()) {
            chatShow.manageFragment.showPreFragment(false, false);
        }
    }
}
