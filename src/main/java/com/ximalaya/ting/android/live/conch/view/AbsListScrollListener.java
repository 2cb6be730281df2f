/*
 * Tracks whether an AbsListView rests at its top edge, its bottom edge or somewhere between, and
 * writes the answer into the owning LiveStickyNavLayout's scrollViewStatus field: 0 for top, 2 for
 * bottom and 1 otherwise. Each event is first forwarded to the layout's originalScrollListener
 * when one is set.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;
import android.widget.AbsListView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class AbsListScrollListener implements AbsListView.OnScrollListener {

    final LiveStickyNavLayout layout;

    AbsListScrollListener(LiveStickyNavLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        XmLogger2.log("LiveStickyNavLayout", "onScroll");
        if (this.layout.originalScrollListener != null) {
            this.layout.originalScrollListener.onScroll(absListView, i, i2, i3);
        }
        // Position 0 being first visible is not enough for the top: the first child's top must be
        // exactly 0. A null child or a partly scrolled first row gives 1.
        if (i == 0) {
            View childAt = absListView.getChildAt(0);
            if (childAt == null || childAt.getTop() != 0) {
                this.layout.scrollViewStatus = 1;
            } else {
                this.layout.scrollViewStatus = 0;
            }
        } else if (i + i2 == i3) {
            View childAt2 = absListView.getChildAt(absListView.getChildCount() - 1);
            if (childAt2 == null || childAt2.getBottom() != absListView.getHeight()) {
                this.layout.scrollViewStatus = 1;
            } else {
                this.layout.scrollViewStatus = 2;
            }
        } else {
            this.layout.scrollViewStatus = 1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        XmLogger2.log("LiveStickyNavLayout", "onScrollStateChanged");
        if (this.layout.originalScrollListener != null) {
            this.layout.originalScrollListener.onScrollStateChanged(absListView, i);
        }
    }
}
