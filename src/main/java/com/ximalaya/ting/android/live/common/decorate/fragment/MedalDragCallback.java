/*
 * Drives drag reordering of the worn-medal list in MedalDecorateFragment through ItemTouchHelper.
 * Long-press dragging is turned off here, so MedalLongPressListener starts drags itself. Each move
 * swaps the backing list step by step, so the data order matches the move the adapter is told
 * about. When a drag ends, the row background is cleared and the three wait tips are shown again.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.Collections;
import java.util.List;

class MedalDragCallback extends ItemTouchHelper.Callback {
    final MedalDecorateFragment fragment;

    MedalDragCallback(MedalDecorateFragment medalFragment) {
        this.fragment = medalFragment;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the row background to transparent (color 0) once the drop finishes.
        viewHolder.itemView.setBackgroundColor(0);
        UIStateUtil.showViews(this.fragment.waitTip1, this.fragment.waitTip2, this.fragment.waitTip3);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 12 is LEFT (4) plus RIGHT (8), so items move only horizontally, and the swipe flags are
        // 0. Both branches return the same flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(12, 0);
        }
        return makeMovementFlags(12, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Turned off so the built-in long-press gesture does not start drags;
        // MedalLongPressListener calls startDrag after its own checks.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        // Without an adapter there is no list to reorder, yet the move is still reported as
        // handled.
        if (this.fragment.wearAdapter == null) {
            return true;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int targetPosition = viewHolder2.getAdapterPosition();
        List<AllDecorateModel.DressBasesBean> wearBeans = this.fragment.wearAdapter.getData();
        // Adjacent swaps shift every item between the two positions by one. For example, moving
        // from 0 to 2 turns [A,B,C] into [B,C,A], which matches notifyItemMoved.
        if (fromPosition < targetPosition) {
            int i = fromPosition;
            while (i < targetPosition) {
                Collections.swap(wearBeans, i, i + 1);
                i++;
            }
        } else {
            // Moving backwards works the same way: moving from 2 to 0 turns [A,B,C] into [C,A,B].
            for (int i2 = fromPosition; i2 > targetPosition; i2--) {
                Collections.swap(wearBeans, i2, i2 - 1);
            }
        }
        this.fragment.wearAdapter.notifyItemMoved(fromPosition, targetPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    }
}
