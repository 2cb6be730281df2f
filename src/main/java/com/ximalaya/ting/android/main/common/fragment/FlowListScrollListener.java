/*
 * Reports the list's scroll state and movement to VideoPlayManager, which uses them to pick which
 * inline video plays.
 */
package com.ximalaya.ting.android.main.common.fragment;

import android.widget.AbsListView;

import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;

class FlowListScrollListener implements AbsListView.OnScrollListener {
    final BaseFlowListFragment fragment;

    FlowListScrollListener(BaseFlowListFragment baseFlowListFragment) {
        this.fragment = baseFlowListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int headerViewsCount = this.fragment.listView.getRefreshableView().getHeaderViewsCount();
        // Positions are shifted to data-row indices. With one header and first visible position 3,
        // the value sent is 2; while the header itself is on screen, the first index is -1.
        int firstVisiblePosition = this.fragment.listView.getRefreshableView().getFirstVisiblePosition() - headerViewsCount;
        int lastVisiblePosition = this.fragment.listView.getRefreshableView().getLastVisiblePosition() - headerViewsCount;
        VideoPlayManager.getInstance().dispatchScrollState(absListView, scrollState, firstVisiblePosition, lastVisiblePosition);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        VideoPlayManager.getInstance().notifyScroll(absListView);
    }
}
