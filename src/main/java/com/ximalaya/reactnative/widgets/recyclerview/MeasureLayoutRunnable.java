/*
 * Re-measures the pull-to-refresh recycler view at its current size, then lays it out and runs its
 * child layout again at the same bounds.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.view.View;

class MeasureLayoutRunnable implements Runnable {

    final PullToRefreshReactRecyclerView view;

    MeasureLayoutRunnable(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView) {
        this.view = pullToRefreshReactRecyclerView;
    }

    @Override
    public void run() {
        // Measuring is skipped while either side is zero, since both EXACTLY specs are built from
        // the current size.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // The direct onLayout call with changed set to false places the children again at the same
        // bounds, whatever layout() itself decided.
        view.onLayout(false, view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
