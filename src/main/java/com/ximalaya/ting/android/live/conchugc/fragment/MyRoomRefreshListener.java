/*
 * Connects pull-to-refresh on the my-room list to EntHallMyRoomFragment.loadRooms; load-more does
 * nothing here.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class MyRoomRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {

    final EntHallMyRoomFragment fragment;
    MyRoomRefreshListener(EntHallMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRooms();
    }

    @Override
    public void onMore() {

    }
}
