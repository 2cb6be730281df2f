/*
 * Sets up the storage list once the fragment reports it is ready. It installs a vertical
 * LinearLayoutManager, turns off refresh and load-more, and sets a SessionListAdapter2 over the
 * fragment's sessions, then calls bindAdapterListeners. If sessions is null or empty, the page is
 * marked as having no content at once; otherwise the load state is not changed here.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter2;
import com.ximalaya.ting.android.main.common.model.SessionInfo;

import java.util.ArrayList;

class StorageListReadyHandler implements IHandleOk {
    final StorageListFragment fragment;

    StorageListReadyHandler(StorageListFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onReady() {
        this.fragment.layoutManager = new LinearLayoutManager(this.fragment.mActivity);
        // 1 is LinearLayoutManager.VERTICAL.
        this.fragment.layoutManager.setOrientation(1);
        this.fragment.sessionListView.setLayoutManager(this.fragment.layoutManager);
        this.fragment.sessionListView.setEnableRefresh(false);
        // The adapter field is assigned before bindAdapterListeners runs, so that call finds
        // sessionAdapter already set.
        this.fragment.sessionAdapter = new SessionListAdapter2(this.fragment.mContext, this.fragment.sessions);
        this.fragment.sessionListView.setAdapter(this.fragment.sessionAdapter);
        this.fragment.sessionListView.setEnableLoadMore(false);
        this.fragment.bindAdapterListeners();
        ArrayList<SessionInfo> sessions = this.fragment.sessions;
        // A null list is treated the same as an empty one, so both end with the NOCONTENT state.
        if (sessions == null || sessions.size() <= 0) {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }
}
