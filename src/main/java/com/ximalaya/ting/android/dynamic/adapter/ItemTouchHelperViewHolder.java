/*
 * Holder-side hooks that SwipeItemTouchCallback calls when a row is picked up or released.
 */
package com.ximalaya.ting.android.dynamic.adapter;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();

    void onItemLoosen();
}
