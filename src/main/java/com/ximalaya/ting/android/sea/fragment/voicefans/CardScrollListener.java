/*
 * Relays the card list's scroll state changes and vertical scroll distances to
 * RecyclerScrollManager.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;

class CardScrollListener extends RecyclerView.OnScrollListener {

    final VoiceFansCardListFragment fragment;

    CardScrollListener(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State changes are forwarded only while the refresh layout is idle, so changes during a
        // refresh or load-more are dropped. Scroll distances are always forwarded.
        if (fragment.refreshView.getState() == RefreshState.None) {
            RecyclerScrollManager.getInstance().notifyScrollStateChange(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerScrollManager.getInstance().notifyScroll(recyclerView, dy);
    }
}
