/*
 * Forwards the list's refresh and load-more gestures to BaseFlowListFragment, and skips both while
 * its loading flag is set.
 */
package com.ximalaya.ting.android.main.common.fragment;

import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;

class FlowListLoadMoreListener implements IRefreshLoadMoreListener {
    final BaseFlowListFragment fragment;

    FlowListLoadMoreListener(BaseFlowListFragment baseFlowListFragment) {
        this.fragment = baseFlowListFragment;
    }

    @Override
    public void onRefresh() {
        if (this.fragment.loading) {
            return;
        }
        this.fragment.refreshData();
    }

    @Override
    public void onMore() {
        if (this.fragment.loading) {
            return;
        }
        // Only load-more claims the flag here; the fragment's more-result callbacks release it.
        this.fragment.loading = true;
        this.fragment.loadMoreData();
    }
}
