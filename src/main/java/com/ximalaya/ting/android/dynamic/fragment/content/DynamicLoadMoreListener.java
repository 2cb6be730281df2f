/*
 * Load-more listener for DynamicContentFragment: a pull-to-refresh does nothing here, while
 * reaching the end of the list asks the fragment to build feed request parameters with the flag
 * true.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;

class DynamicLoadMoreListener implements IRefreshLoadMoreListener {

    DynamicLoadMoreListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final DynamicContentFragment fragment;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        fragment.buildFeedParams(true);
    }
}
