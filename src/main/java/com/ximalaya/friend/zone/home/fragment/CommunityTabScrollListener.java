/*
 * Scroll listener that measures how far the first visible row is past the list's header views.
 * While that distance is nine or more, it calls the fragment's LoadMoreListener on every scroll
 * callback.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

class CommunityTabScrollListener implements AbsListView.OnScrollListener {

    final CommunityTabFragment fragment;

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 2 headers, firstVisibleItem 11 gives 9 and the listener fires, while 10
        // gives 8 and nothing happens.
        int headerViewsCount = firstVisibleItem - ((ListView) this.fragment.listView.getRefreshableView()).getHeaderViewsCount();
        // same threshold as CommunityTabFragment's load-more constant
        if (headerViewsCount >= 9 && this.fragment.loadMoreListener != null) {
            this.fragment.loadMoreListener.onLoadMore();
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    CommunityTabScrollListener(CommunityTabFragment fragment) {
        this.fragment = fragment;
    }
}
