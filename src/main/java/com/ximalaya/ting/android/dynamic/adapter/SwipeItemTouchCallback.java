/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView and reports each move, dismissal
 * and release to an ItemTouchHelperAdapter. A long press starts a drag, and rows swipe sideways
 * only outside grids. A swiping row fades as it slides, and clearView restores full opacity when
 * the gesture ends.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter callbackAdapter;
    public static final float ALPHA_FULL = 1.0f;

    public SwipeItemTouchCallback(ItemTouchHelperAdapter adapter) {
        this.callbackAdapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Swiping changes alpha directly, so it is reset here; otherwise a recycled view would
        // stay faded.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids can drag in all four directions but cannot swipe; other layouts drag vertically
        // and swipe toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags((ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT), 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the swipe distance: on a 1000px-wide row, dX of -250 gives
            // 0.75, and a full-width swipe gives 0.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Rows of different view types cannot trade places, so the drag is refused.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        callbackAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder hears about both drag and swipe pick-ups, while the adapter hears only when
        // touch returns to idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            callbackAdapter.onItemLoosen();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at dismissal time, so it reflects any moves made earlier.
        callbackAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
