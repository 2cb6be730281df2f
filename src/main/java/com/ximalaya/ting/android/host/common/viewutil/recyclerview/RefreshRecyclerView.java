/*
 * RecyclerView with list-style helpers that gets its header count from the SmartRefreshRecycleView
 * that built it.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RefreshRecyclerView extends RecyclerView {
    /**
     * Set only by the constructor that takes the refresh view; null when the view is inflated from
     * attributes.
     */
    protected SmartRefreshRecycleView refreshView;

    public int getFirstVisiblePosition() {
        return 0;
    }

    public int getLastVisiblePosition() {
        return 0;
    }

    public RefreshRecyclerView(Context context, SmartRefreshRecycleView smartRefreshRecycleView) {
        super(context);
        this.refreshView = smartRefreshRecycleView;
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getHeaderViewsCount() {
        SmartRefreshRecycleView smartRefreshRecycleView = this.refreshView;
        if (smartRefreshRecycleView != null) {
            return smartRefreshRecycleView.getHeaderViewsCount();
        }
        // Without an owning refresh view the count is zero.
        return 0;
    }

    public void setSelection(int position) {
        // The position is one of the attached adapter's positions, so with the header wrapper
        // attached it counts header rows too.
        smoothScrollToPosition(position);
    }
}
