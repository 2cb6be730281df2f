/*
 * Reports the scrolling of a pull-to-refresh recycler view as events through its event dispatcher.
 * When scrolling stops it sends the visible position range and, when the last visible row is near
 * the end of a list longer than what is on screen, a footer-show event. While scrolling it sends
 * the first visible position each time that position changes.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollEventListener extends RecyclerView.OnScrollListener {

    /**
     * Source of the view id and event dispatcher, and holder of pendingIndex, the last
     * first-visible position sent.
     */
    final PullToRefreshReactRecyclerView view;

    ScrollEventListener(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView) {
        super();
        this.view = pullToRefreshReactRecyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            view.eventDispatcher.dispatchEvent(new PullToRefreshReactRecyclerView.ScrollStopEvent(view.getId(), firstVisibleItemPosition, lastVisibleItemPosition));

            // 当页面上排列的item个数不足以填满可视区域时（即没有发生滚动行为），无需触发加载更多
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition > (layoutManager.getItemCount() - 3)
                    && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                view.eventDispatcher.dispatchEvent(new PullToRefreshReactRecyclerView.FooterShowEvent(view.getId()));
            }

        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // A scrolling event goes out only when the first visible position differs from
        // pendingIndex, so small scrolls within the same row send nothing.
        if (recyclerView.getLayoutManager().getChildAt(0) != null && firstVisiblePosition != view.pendingIndex) {
            view.pendingIndex = firstVisiblePosition;
            view.eventDispatcher
                    .dispatchEvent(new PullToRefreshReactRecyclerView.ScrollingEvent(view.getId(), firstVisiblePosition));
        }
    }
}
