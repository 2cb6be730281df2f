/*
 * Relays the refresh layout's pull-to-refresh and load-more events to the listener, forwarding
 * load-more as onMoreLoad.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hands the refresh layout's pulls to a SmartRefreshRecycleView.OnRefreshLoadListener.
 */
class RefreshLoadListenerAdapter implements OnRefreshLoadMoreListener {
    private final SmartRefreshRecycleView.OnRefreshLoadListener listener;

    RefreshLoadListenerAdapter(SmartRefreshRecycleView.OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A null listener is allowed, and pulls are then ignored.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onMoreLoad();
        }
    }
}
