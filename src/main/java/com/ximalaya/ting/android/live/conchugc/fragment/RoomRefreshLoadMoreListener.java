/*
 * Adapts the pull-to-refresh list's callbacks to the fragment's reloadRooms. It passes true on
 * refresh and false on onMore, the same flags RoomRefreshListener uses.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class RoomRefreshLoadMoreListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final ConchHomeItemFragment fragment;

    RoomRefreshLoadMoreListener(ConchHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadRooms(true);
    }

    @Override
    public void onMore() {
        fragment.reloadRooms(false);
    }
}
