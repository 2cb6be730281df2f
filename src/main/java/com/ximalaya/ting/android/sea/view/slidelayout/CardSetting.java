package com.ximalaya.ting.android.sea.view.slidelayout;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * How a card stack behaves: the directions a card may leave by, how many cards are laid out, and
 * how far (a fraction of the stack's width or height) a card must be dragged to leave.
 */
public class CardSetting {
    private OnSwipeCardListener listener;

    public int getSwipeDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    public int getShowCount() {
        return 3;
    }

    public float getSwipeThreshold() {
        return 0.3f;
    }

    public void setSwipeListener(OnSwipeCardListener listener) {
        this.listener = listener;
    }

    public OnSwipeCardListener getListener() {
        return listener;
    }
}
