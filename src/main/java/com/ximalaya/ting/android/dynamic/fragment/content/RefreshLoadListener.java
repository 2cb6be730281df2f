/*
 * Hooks the comment list's pull-down and load-more gestures to the fragment; pulling down does
 * nothing, while loading more asks the fragment to load comments.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 动态评论列表刷新/加载更多监听
 */
class RefreshLoadListener implements OnRefreshLoadMoreListener {

    final NewDynamicContentFragment fragment;

    RefreshLoadListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 下拉刷新不做处理
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadFirstComments(true);
    }
}
