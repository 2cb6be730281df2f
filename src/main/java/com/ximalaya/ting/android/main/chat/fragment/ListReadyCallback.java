/*
 * Runs once the session list is ready. If the fragment can no longer update its UI, it only ends
 * the loading state as OK and drops the items; otherwise it passes them to handleSessionResult.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import java.util.List;

class ListReadyCallback implements IHandleOk {
    final SessionCallback owner;
    final List items;

    /**
     * 类构造
     */
    ListReadyCallback(SessionCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onReady() {
        // Ending loading here keeps the page from staying in the loading state when the items are
        // skipped.
        if (!owner.fragment.canUpdateUi()) {
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            return;
        }
        owner.fragment.handleSessionResult(items);
    }
}
