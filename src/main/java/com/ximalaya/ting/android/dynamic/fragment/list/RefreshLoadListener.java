/*
 * Routes pull-to-refresh and load-more gestures to TopicDynamicListFragment, dropping either
 * gesture while its requesting flag is true.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RefreshLoadListener implements OnRefreshLoadMoreListener {

     final TopicDynamicListFragment fragment;

    RefreshLoadListener(TopicDynamicListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.requesting) {
            return;
        }
        // The flag is set before requestMoreData, so a second load-more during the request is
        // ignored; onRefresh does not set the flag itself.
        fragment.requesting = true;
        fragment.requestMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (fragment.requesting) {
            return;
        }
        fragment.requestTopicList();
    }
}
