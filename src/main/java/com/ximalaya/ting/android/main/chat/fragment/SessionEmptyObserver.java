/*
 * Watches the session adapter. After each full data change it shows the no-content state and calls
 * onNoContent when the adapter is empty, and shows the OK state otherwise.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class SessionEmptyObserver extends RecyclerView.AdapterDataObserver {
    final SessionListFragment fragment;

    /**
     * 类构造
     */
    SessionEmptyObserver(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The count is read after the change, so removing the last session switches the page to no
        // content.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            fragment.onNoContent();
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
}
