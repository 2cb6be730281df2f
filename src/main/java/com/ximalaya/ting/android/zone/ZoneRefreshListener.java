/*
 * Connects the pull-to-refresh gesture to HomeZoneTab.loadRefresh, subject to its loading guard;
 * load-more has no action.
 */
package com.ximalaya.ting.android.zone;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class ZoneRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final HomeZoneTab tab;

    ZoneRefreshListener(HomeZoneTab tab) {
        this.tab = tab;
    }

    @Override
    public void onRefresh() {
        tab.loadRefresh();
    }

    @Override
    public void onMore() {
    }
}
