/*
 * Forwards list scroll callbacks to the layout's own onScrollListener, if one is set, and records
 * in the layout whether the list sits at its top, its bottom or between them.
 */
package com.ximalaya.ting.android.host.view.layout;

import android.view.View;
import android.widget.AbsListView;

class LiveStickyNavScrollListener
        implements android.widget.AbsListView.OnScrollListener {
    final LiveStickyNavLayout layout;

    LiveStickyNavScrollListener(LiveStickyNavLayout livestickynavlayout) {
        layout = livestickynavlayout;
    }

    // listScrollPosition: 0 = list at top, 1 = in between, 2 = list at bottom
    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The outer listener is called first, so it sees every event whatever position is
        // recorded.
        if (layout.onScrollListener != null)
            layout.onScrollListener.onScroll(abslistview, i, j, k);
        // i is the first visible position, j the visible count and k the total count; top also
        // needs the first row flush at 0, so a partly scrolled first row counts as between.
        if (i == 0) {
            View view = abslistview.getChildAt(0);
            if (view != null && view.getTop() == 0)
                layout.listScrollPosition = 0;
            else
                layout.listScrollPosition = 1;
        } else
            if (i + j == k) {
                View view1 = abslistview.getChildAt(abslistview.getChildCount() - 1);
                if (view1 != null && view1.getBottom() == abslistview.getHeight())
                    layout.listScrollPosition = 2;
                else
                    layout.listScrollPosition = 1;
            } else {
                layout.listScrollPosition = 1;
            }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (layout.onScrollListener != null)
            layout.onScrollListener.onScrollStateChanged(abslistview, i);
    }
}
