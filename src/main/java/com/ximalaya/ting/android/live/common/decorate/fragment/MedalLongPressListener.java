/*
 * Starts a manual drag of a worn medal on long press, pairing with MedalDragCallback, which turns
 * off its own long-press dragging. A drag needs the worn adapter in editable mode with at least
 * two medals. The listener then vibrates for 70 ms and hides the wait tips, which
 * MedalDragCallback.clearView shows again when the drag ends. Plain clicks do nothing.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.lib.base.listener.RecyclerItemClickListener;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class MedalLongPressListener extends RecyclerItemClickListener {
    final MedalDecorateFragment fragment;
    final ItemTouchHelper touchHelper;

    MedalLongPressListener(MedalDecorateFragment medalFragment, RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        super(recyclerView);
        this.fragment = medalFragment;
        this.touchHelper = itemTouchHelper;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
        // With fewer than two worn medals there is nothing to reorder, so no drag starts.
        if (this.fragment.wearAdapter != null && this.fragment.wearAdapter.isEditable() && 2 <= this.fragment.wearAdapter.getItemCount()) {
            this.touchHelper.startDrag(viewHolder);
            // Without a context the drag still starts, but there is no vibration and the tips stay
            // visible.
            if (this.fragment.getContext() != null) {
                Vibrator vibrator = (Vibrator) this.fragment.getContext().getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.vibrate(70);
                }
                // 4 is View.INVISIBLE, which keeps each tip's space in the layout. With exactly
                // two medals only the first two tips are hidden; with more, all three are.
                if (2 == this.fragment.wearAdapter.getItemCount()) {
                    UIStateUtil.setVisibilityIfChanged((View) this.fragment.waitTip1, 4);
                    UIStateUtil.setVisibilityIfChanged((View) this.fragment.waitTip2, 4);
                    return;
                }
                UIStateUtil.setVisibilityIfChanged((View) this.fragment.waitTip1, 4);
                UIStateUtil.setVisibilityIfChanged((View) this.fragment.waitTip2, 4);
                UIStateUtil.setVisibilityIfChanged((View) this.fragment.waitTip3, 4);
            }
        }
    }
}
