/*
 * Drives drag reordering of the selected effects list through ItemTouchHelper. onMove forwards
 * each position change to SelectedMusicEffectAdapter; swiping is turned off, so onSwiped does
 * nothing.
 */
package com.ximalaya.ting.android.music.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.music.adapter.SelectedMusicEffectAdapter;

public class BgEffectItemTouchCallback extends ItemTouchHelper.Callback {
    private final SelectedMusicEffectAdapter adapter;

    public interface ItemTouchHelperAdapter {
        boolean onItemMove(int i, int i2);
    }

    public BgEffectItemTouchCallback(SelectedMusicEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid, 15 is UP|DOWN|LEFT|RIGHT, so items drag in all four directions. Otherwise
            // drag is LEFT|RIGHT, and the START|END swipe flags have no effect while swiping is
            // disabled.
            return makeMovementFlags(15, 0);
        }
        return makeMovementFlags(12, 48);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move between different view types returns false and never reaches the adapter.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
