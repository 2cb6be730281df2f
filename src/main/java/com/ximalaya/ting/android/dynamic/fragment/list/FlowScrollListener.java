/*
 * Passes StickZoomLayout scroll offsets to FlowParentFragemnt by storing the offset and updating
 * the header alpha. The state, stop and edge callbacks do nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.host.view.StickZoomLayout;

class FlowScrollListener implements StickZoomLayout.ScrollListener {

    final FlowParentFragemnt fragment;

    FlowScrollListener(FlowParentFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int scroll, int alphaThreshold) {
        // A repeated offset returns early, so the header alpha is recomputed only when the scroll
        // value changes.
        if (fragment.scrollOffset == scroll) {
            return;
        }
        fragment.scrollOffset = scroll;
        fragment.updateHeaderAlpha(alphaThreshold);
    }

    @Override
    public void onStateChange(boolean collapsed) {

    }

    @Override
    public void onScrollStop(int scroll, int headerHeight, int titleHeight) {

    }

    @Override
    public void onScrollToEdge(int edge, int delay) {

    }
}
