package com.ximalaya.ting.android.live.ktv.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Pulling down reloads the first page; reaching the end loads the next.
 */
class HomeRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final KtvHomeItemFragment fragment;

    HomeRefreshListener(KtvHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestRooms(true);
    }

    @Override
    public void onMore() {
        fragment.requestRooms(false);
    }
}
