/*
 * Keeps the fragment's top slide view scrollable only while its recycler view can still scroll
 * further down. Once the list reaches its bottom, slide scrolling is turned off. The scroll-state
 * callback just defers to the base class.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final SpaceMeetHomeFragment2 fragment;

    RecyclerScrollListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Checked on every scroll event, so the flag follows the list as it moves in either
        // direction.
        if (fragment.recyclerView.canScrollVertically(1)) {
            fragment.topSlideView.setEnableScrolling(true);
        } else {
            fragment.topSlideView.setEnableScrolling(false);
        }
    }
}
