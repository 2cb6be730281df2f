package com.ximalaya.ting.android.sea.view.slidelayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.sea.view.slidelayout.utils.ReItemTouchHelper;

/**
 * Lays the first cards of the adapter on top of each other, centred, position 0 in front, and
 * hands the stack to the touch helper that swipes the front card.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ReItemTouchHelper itemTouchHelper;
    private final CardSetting setting;

    public CardLayoutManager(ReItemTouchHelper itemTouchHelper, CardSetting setting) {
        this.itemTouchHelper = itemTouchHelper;
        this.setting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        itemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), setting.getShowCount());
        // Added back to front, so the front card is drawn last and gets the touches.
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }
    }
}
