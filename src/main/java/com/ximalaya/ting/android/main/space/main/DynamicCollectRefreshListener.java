/*
 * Forwards pull-to-refresh events to DynamicCollectFragment and ignores both refresh and load-more
 * while isLoading is set.
 */
package com.ximalaya.ting.android.main.space.main;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class DynamicCollectRefreshListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {

    final DynamicCollectFragment fragment;

    DynamicCollectRefreshListener(DynamicCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.isLoading) return;
        fragment.showLoadingIfEmpty();
    }

    @Override
    public void onMore() {
        if (fragment.isLoading) return;
        // Set before asking for more data, so a repeated load-more is dropped until isLoading is
        // cleared.
        fragment.isLoading = true;
        fragment.onInitDataHook();
    }
}
