/*
 * Observer that scrolls the fragment's list back to position 0 whenever a value is delivered; the
 * Boolean itself is never read, so true, false and null all act alike.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

class ScrollToTopObserver implements Observer<Boolean> {

    final DynamicItemFragment fragment;

    ScrollToTopObserver(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // Does nothing until the fragment's list view exists.
        if (fragment.recycleView != null) {
            RecyclerView recyclerView = fragment.recycleView.getRecyclerView();
            recyclerView.scrollToPosition(0);
        }
    }

}
