/*
 * Routes the refresh layout's two gestures to the fragment's reloadRooms. The flag picks a
 * first-page reload (true) or the next page (false).
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pulling down reloads the first page; pulling up loads the next one.
 */
class RoomRefreshListener implements OnRefreshLoadMoreListener {
    final ConchHomeItemFragment fragment;

    RoomRefreshListener(ConchHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.reloadRooms(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.reloadRooms(false);
    }
}
