/*
 * Scroll listener for a list inside LiveStickyNavLayout: it forwards each event to the layout's
 * saved list listener, then sets the layout's innerState to 0 when the list is at its top, 2 when
 * it is at its end and 1 otherwise.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;
import android.widget.AbsListView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class StickyNavScrollListener implements AbsListView.OnScrollListener {
    final LiveStickyNavLayout layout;

    StickyNavScrollListener(LiveStickyNavLayout liveStickyNavLayout) {
        this.layout = liveStickyNavLayout;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int i) {
        XmLogger2.log("LiveStickyNavLayout", "onScrollStateChanged");
        AbsListView.OnScrollListener onScrollListener = this.layout.savedListViewListener;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(absListView, i);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        XmLogger2.log("LiveStickyNavLayout", "onScroll");
        AbsListView.OnScrollListener onScrollListener = this.layout.savedListViewListener;
        if (onScrollListener != null) {
            onScrollListener.onScroll(absListView, i, i2, i3);
        }
        // Past position 0, the state is 2 only if the visible range reaches the last item and the
        // last child's bottom equals the list height; for example 15 + 5 == 20 with the last child
        // flush gives 2.
        if (i != 0) {
            if (i + i2 == i3) {
                View childAt = absListView.getChildAt(absListView.getChildCount() - 1);
                if (childAt == null || childAt.getBottom() != absListView.getHeight()) {
                    this.layout.innerState = 1;
                    return;
                } else {
                    this.layout.innerState = 2;
                    return;
                }
            }
            this.layout.innerState = 1;
            return;
        }
        // At position 0 an empty list has no child and gets 1; a short list that fits entirely
        // still takes this branch.
        View childAt2 = absListView.getChildAt(0);
        if (childAt2 != null && childAt2.getTop() == 0) {
            this.layout.innerState = 0;
        } else {
            this.layout.innerState = 1;
        }
    }
}
