// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Lets a refreshable view's own over-scroll (a fling past its end) pull the header or footer out a little.
 */
public final class OverscrollHelper {
    static final float DEFAULT_OVERSCROLL_SCALE = 1f;

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        int scrollValue = vertical ? scrollY : scrollX;
        // A touch-driven over-scroll returns here and changes nothing, unlike the library, which
        // resets an OVERSCROLLING state to RESET on a touch event.
        if (!view.isPullToRefreshOverScrollEnabled() || view.isRefreshing() || isTouchEvent) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if (!mode.permitsPullToRefresh() || delta == 0) {
            return;
        }
        int newScrollValue = delta + scrollValue;
        if (newScrollValue < -fuzzyThreshold) {
            if (mode.showHeaderLoadingLayout()) {
                if (view.getState() == PullToRefreshBase.State.RESET) {
                    view.setState(PullToRefreshBase.State.OVERSCROLLING);
                }
                // This stub scales newScrollValue alone, unlike the library, which first adds the
                // view's current header scroll.
                view.setHeaderScroll((int) (scaleFactor * newScrollValue));
            }
        } else if (newScrollValue > scrollRange + fuzzyThreshold) {
            if (mode.showFooterLoadingLayout()) {
                if (view.getState() == PullToRefreshBase.State.RESET) {
                    view.setState(PullToRefreshBase.State.OVERSCROLLING);
                }
                view.setHeaderScroll((int) (scaleFactor * (newScrollValue - scrollRange)));
            }
        } else if (Math.abs(newScrollValue) <= fuzzyThreshold || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
            view.setState(PullToRefreshBase.State.RESET);
        }
    }

    static boolean isAndroidOverScrollEnabled(View view) {
        return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
