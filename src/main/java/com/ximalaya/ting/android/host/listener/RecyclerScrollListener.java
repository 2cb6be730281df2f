/*
 * Reports each RecyclerView scroll as top, middle or bottom to one OnScrollerScrollListener. It
 * uses the view's own ability to scroll further rather than child positions. Nothing is reported
 * until a listener is set.
 */
package com.ximalaya.ting.android.host.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动到顶部、中间、底部监听
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final String tag = RecyclerScrollListener.class.getSimpleName();
    private RecyclerView recyclerView;
    private OnScrollerScrollListener scrollListener;

    public RecyclerScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setScrollerScrollListener(OnScrollerScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrollListener == null) {
            return;
        }

        // Top is tested first, so content too short to scroll at all reports top and never bottom;
        // the check uses the RecyclerView passed to the callback.
        if (!recyclerView.canScrollVertically(-1)) {
            scrollListener.onSubScrollerScrollToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            scrollListener.onSubScrollerScrollToBottom();
        } else {
            scrollListener.onSubScrollerScrollToInternal();
        }
    }
}
