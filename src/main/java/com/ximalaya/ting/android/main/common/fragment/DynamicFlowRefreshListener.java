/*
 * Bridges a SmartRefresh layout to BaseDynamicFlowListFragment. Load-more claims the fragment's
 * isLoading flag and then calls onInitDataHook; refresh calls showLoadingIfEmpty; both do nothing
 * while a load is running.
 */
package com.ximalaya.ting.android.main.common.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class DynamicFlowRefreshListener implements OnRefreshLoadMoreListener {
    final BaseDynamicFlowListFragment fragment;

    DynamicFlowRefreshListener(BaseDynamicFlowListFragment baseDynamicFlowListFragment) {
        this.fragment = baseDynamicFlowListFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (this.fragment.isLoading) {
            return;
        }
        // The flag is set before the hook runs, so repeated load-more gestures during a request
        // are ignored. The refresh path leaves the flag untouched.
        this.fragment.isLoading = true;
        this.fragment.onInitDataHook();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (this.fragment.isLoading) {
            return;
        }
        this.fragment.showLoadingIfEmpty();
    }
}
