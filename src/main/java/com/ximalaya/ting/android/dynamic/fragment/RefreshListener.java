/*
 * Answers a pull-to-refresh on the topic list by asking the fragment to load the list again; the
 * refresh layout passed in is not used.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

    final TopicListFragment fragment;

    RefreshListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.loadTopicList();
    }
}
