package com.ximalaya.ting.android.sea.view.slidelayout.utils;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.sea.view.slidelayout.CardTouchHelperCallback;

/**
 * The card stack's touch helper: swipes the front card by drag, or by code (swipeManually), and can
 * block one direction for a while (setTemporarySwipeDir).
 */
public class ReItemTouchHelper extends ItemTouchHelper {
    private static final long MANUAL_SWIPE_DURATION = 300;

    private final CardTouchHelperCallback callback;

    public ReItemTouchHelper(CardTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    /**
     * While dir is set (0 clears it), a card dragged that way springs back instead of leaving.
     */
    public void setTemporarySwipeDir(int dir) {
        callback.setTemporarySwipeDir(dir);
    }

    /**
     * Moves the front card out in the given direction, as a drag would, then swipes it.
     */
    public void swipeManually(final int direction) {
        RecyclerView recyclerView = callback.getRecyclerView();
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return;
        }
        final View view = holder.itemView;
        float dx = 0;
        float dy = 0;
        if (direction == LEFT) {
            dx = -recyclerView.getWidth();
        } else if (direction == RIGHT) {
            dx = recyclerView.getWidth();
        } else if (direction == UP) {
            dy = -recyclerView.getHeight();
        } else if (direction == DOWN) {
            dy = recyclerView.getHeight();
        }
        view.animate().translationX(dx).translationY(dy).setDuration(MANUAL_SWIPE_DURATION)
                .setUpdateListener(animation -> callback.dispatchManualSwiping(holder, view.getTranslationX(), view.getTranslationY()))
                .withEndAction(() -> {
                    view.animate().setUpdateListener(null);
                    callback.onSwiped(holder, direction);
                    callback.clearView(callback.getRecyclerView(), holder);
                })
                .start();
    }
}
