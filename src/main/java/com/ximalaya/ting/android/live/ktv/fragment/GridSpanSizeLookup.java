/*
 * Span lookup for the home room grid. Each call reads the recycler's header count and the
 * adapter's item count, and returns the full span count for positions outside the room range.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Rooms take one column each; the list's header and footer rows take the whole width.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final KtvHomeItemFragment fragment;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(KtvHomeItemFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int headers = fragment.mRecyclerView == null ? 0 : fragment.mRecyclerView.getHeaderViewsCount();
        int rooms = fragment.mAdapter == null ? 0 : fragment.mAdapter.getItemCount();
        // For example, with 1 header, 10 rooms and 2 spans, positions 0 and 11 get 2 columns and
        // positions 1 to 10 get 1.
        return position < headers || position >= headers + rooms ? layoutManager.getSpanCount() : 1;
    }
}
