/*
 * Connects the pull-to-refresh layout to FansFragment: pulling down calls loadRefresh, and
 * scrolling past the end calls loadMore. Both return at once while a request is already loading.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class FansRefreshListener implements OnRefreshLoadMoreListener {

    final FansFragment fragment;

    FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        fragment.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.loadRefresh();
    }
}
