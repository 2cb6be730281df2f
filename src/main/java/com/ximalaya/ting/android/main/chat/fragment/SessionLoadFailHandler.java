/*
 * Runs after a failed session load and puts the session list into its empty state.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class SessionLoadFailHandler implements IHandleOk {

    final SessionCallback owner;

    SessionLoadFailHandler(SessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        // Even when the views can't be touched, loading is still marked complete with NOCONTENT.
        if (!owner.fragment.canUpdateUi()) {
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }

        // Drops any previously shown sessions before the empty view appears and the list's refresh
        // ends.
        owner.fragment.adapter.clear();
        owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        owner.fragment.onNoContent();
        owner.fragment.sessionListView.finishRefresh();
    }
}
