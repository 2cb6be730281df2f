package com.ximalaya.ting.android.live.hall.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class FavorRoomRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final EntHallMyFavorRoomFragment fragment;

    FavorRoomRefreshListener(EntHallMyFavorRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads the whole list. onMore is empty, so loading more does nothing
        // here.
        fragment.onRefresh();
        fragment.loadFavorRooms();
    }

    @Override
    public void onMore() {

    }
}
