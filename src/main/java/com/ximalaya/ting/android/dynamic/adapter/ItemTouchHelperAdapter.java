/*
 * Adapter-side hooks that SwipeItemTouchCallback calls on a drag move, on a swipe dismissal and
 * when touch returns to idle.
 */
package com.ximalaya.ting.android.dynamic.adapter;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemLoosen();
}
