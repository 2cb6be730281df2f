package com.ximalaya.ting.android.host.listener;

/**
 * Told where an inner scroller stands, so an outer sliding layout knows whether to take over the gesture.
 */
public interface OnScrollerScrollListener {

    /** The inner scroller is at its top. */
    void onSubScrollerScrollToTop();

    /** The inner scroller is at its bottom. */
    void onSubScrollerScrollToBottom();

    /** The inner scroller is somewhere between top and bottom. */
    void onSubScrollerScrollToInternal();
}
