package com.ximalaya.ting.android.live.ktv.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Pull-to-refresh on the my-room list reloads it; the list has no further pages.
 */
class MyRoomRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final KtvMyRoomFragment fragment;

    MyRoomRefreshListener(KtvMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestMyRooms();
    }

    @Override
    public void onMore() {
    }
}
