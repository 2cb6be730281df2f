/*
 * Connects pull-to-refresh on the session list to the fragment: each refresh gesture calls
 * reloadSessions, and the RefreshLayout passed in is not read.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SessionRefreshListener implements OnRefreshListener {
    final SessionListFragment fragment;

    /**
     * 类构造
     */
    SessionRefreshListener(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.reloadSessions();
    }
}
