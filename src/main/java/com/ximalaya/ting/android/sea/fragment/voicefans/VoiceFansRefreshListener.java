/*
 * Routes the refresh layout's pull-down to the fragment's loadRefresh and its pull-up to
 * loadMoreCards. The RefreshLayout argument is not used, so the fragment ends each load through
 * its own refreshView.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class VoiceFansRefreshListener implements OnRefreshLoadMoreListener {

    final VoiceFansCardListFragment fragment;

    VoiceFansRefreshListener(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.loadRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadMoreCards();
    }
}
