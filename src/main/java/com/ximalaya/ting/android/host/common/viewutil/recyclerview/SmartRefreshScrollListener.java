/*
 * Forwards RecyclerView scroll-state changes and scroll offsets to the owning
 * SmartRefreshRecycleView. Each callback calls super first.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class SmartRefreshScrollListener extends RecyclerView.OnScrollListener {
    final SmartRefreshRecycleView owner;

    SmartRefreshScrollListener(SmartRefreshRecycleView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The owner gets the same RecyclerView and new state it was called with, unchanged.
        owner.onRecyclerScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dx and dy are passed through as given, so the owner sees the same scroll deltas.
        owner.onRecyclerScrolled(recyclerView, dx, dy);
    }
}
