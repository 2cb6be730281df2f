package com.ximalaya.ting.android.sea.view.slidelayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of the front card's swipes in a card stack (see CardTouchHelperCallback). Directions are
 * ItemTouchHelper's LEFT, RIGHT, UP and DOWN.
 */
public interface OnSwipeCardListener<T> {
    /**
     * The front card is dragged; ratio is the drag over the swipe threshold, from -1 to 1.
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, float ratio, int direction);

    /**
     * The front card was let go short of a swipe (or in a blocked direction) and springs back.
     */
    void onSwipeCancel(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * The front card left the stack; it is already removed from the list.
     */
    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * The last card left the stack.
     */
    void onSwipeOutAfter();

    /**
     * A swiped-out card's view is done with.
     */
    void onSwipedClear();

    /**
     * A card that sprang back is back in place.
     */
    void onSwipedReset(RecyclerView.ViewHolder viewHolder);
}
