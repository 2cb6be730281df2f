/*
 * After each scroll, derives LiveStickyNavLayout's scrollViewStatus from the RecyclerView: 2 when
 * it cannot scroll further down, 0 when it cannot scroll further up, and 1 otherwise.
 */
package com.ximalaya.ting.android.live.conch.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final LiveStickyNavLayout layout;

    RecyclerScrollListener(LiveStickyNavLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        XmLogger2.log("LiveStickyNavLayout", "addOnScrollListener:onScrolled");
        // The bottom check runs first, so a list too short to scroll in either direction reports
        // 2, not 0.
        if (!recyclerView.canScrollVertically(1)) {
            this.layout.scrollViewStatus = 2;
        } else if (!recyclerView.canScrollVertically(-1)) {
            this.layout.scrollViewStatus = 0;
        } else {
            this.layout.scrollViewStatus = 1;
        }
        // An empty adapter combined with a downward delta (i2 > 0) overrides the earlier result to
        // 0, so an empty list counts as being at the top.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 0 && i2 > 0) {
            this.layout.scrollViewStatus = 0;
            XmLogger2.log("LiveStickyNavLayout", "addOnScrollListener:onScrolled1");
        }
    }
}
