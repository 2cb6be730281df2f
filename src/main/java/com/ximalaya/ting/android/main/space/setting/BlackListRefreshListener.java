/*
 * Forwards the list's pull-to-refresh and load-more gestures to BlackListFragment, which issues
 * the matching requests.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;

class BlackListRefreshListener implements IRefreshLoadMoreListener {

    final BlackListFragment blackListFragment;

    BlackListRefreshListener(BlackListFragment blackListFragment) {
        this.blackListFragment = blackListFragment;
    }

    @Override
    public void onRefresh() {
        blackListFragment.loadRefresh();
    }

    @Override
    public void onMore() {
        blackListFragment.loadNextPage();
    }
}
