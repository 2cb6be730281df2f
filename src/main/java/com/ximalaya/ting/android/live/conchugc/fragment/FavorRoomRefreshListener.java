/*
 * Connects the pull-to-refresh list to a refreshable page. A pull calls the page's onRefresh first
 * and then reloads its rooms, while pulling for more does nothing.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class FavorRoomRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final IEntHallRefreshablePage fragment;

    public FavorRoomRefreshListener(IEntHallRefreshablePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
        fragment.loadRooms();
    }

    @Override
    public void onMore() {

    }
}
