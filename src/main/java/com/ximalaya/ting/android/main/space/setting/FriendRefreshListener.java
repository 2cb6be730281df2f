/*
 * Connects the pull-to-refresh layout to FriendFragment: pulling down calls loadRefresh, and
 * scrolling past the end calls loadNextPage. It keeps no state and passes nothing from the layout
 * through.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class FriendRefreshListener implements OnRefreshLoadMoreListener {

    final FriendFragment fragment;

    FriendRefreshListener(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        fragment.loadNextPage();
    }

    @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.loadRefresh();
    }
}
