/*
 * Calls the fragment's loadLatestHistory when a scroll state change finds the first list item
 * visible and the fragment's hasMoreHistory is set.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads more history when the list is scrolled to its first item.
 */
class HistoryScrollListener extends RecyclerView.OnScrollListener {

    final TalkViewFragment fragment;

    HistoryScrollListener(TalkViewFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The layout manager is re-read on every state change and cached in the fragment's
        // layoutManager field.
        fragment.layoutManager = fragment.messageList.getRecyclerView().getLayoutManager();
        // A layout manager that is not a LinearLayoutManager never counts as at top, so no load
        // starts.
        boolean atTop = fragment.layoutManager instanceof LinearLayoutManager
            && ((LinearLayoutManager) fragment.layoutManager).findFirstVisibleItemPosition() == 0;
        if (atTop && fragment.hasMoreHistory) {
            fragment.loadLatestHistory();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
