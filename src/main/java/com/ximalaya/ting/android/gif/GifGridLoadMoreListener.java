/*
 * Forwards the grid's refresh and load-more gestures to the owning fragment's loadRefresh and
 * loadMore, which subclasses override to issue requests.
 */
package com.ximalaya.ting.android.gif;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class GifGridLoadMoreListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {
    final GifGridFragment fragment;
    GifGridLoadMoreListener(GifGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore() {
        fragment.loadMore();
    }

    @Override
    public void onRefresh() {
        fragment.loadRefresh();
    }
}
