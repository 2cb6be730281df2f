/*
 * Connects load-more on the list's refresh layout to the home fragment by calling fetchMeetList
 * with true and null.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class SpaceMeetRefreshListener implements OnRefreshLoadMoreListener {

    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetRefreshListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.fragment.fetchMeetList(true, null);
    }
}
