/*
 * Watches global layouts to tell when the soft keyboard opens, closes or changes height, by
 * tracking the bottom edge of the window's visible frame. A layout with an unchanged bottom is
 * ignored. A move smaller than minNavHeight counts as the layout settling and may update offsets.
 * A larger move either reports the keyboard hidden or records a new keyboard height. lastState and
 * pendingReset carry the previous bottom between calls.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * OnGlobalLayoutListener cho keyboard visibility trong SoftListenLayout.
 * Phát hiện keyboard mở/đóng và tính toán keyboard height.
 */
class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftListenLayout layout;

    SoftKeyboardLayoutListener(SoftListenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // The layout's context must be an Activity, otherwise this cast throws.
        Rect rect = new Rect();
        ((Activity) layout.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Repeated layouts with the same bottom return early, so the work below runs once per
        // change.
        if (rect.bottom == layout.lastState) return;
        layout.lastState = rect.bottom;

        // Example: previous bottom 1800, new bottom 1760 and minNavHeight 100 take this branch.
        if (Math.abs(layout.pendingReset - rect.bottom) < layout.minNavHeight) {
            layout.onLayoutReady();
            if (layout.pendingReset != rect.bottom) {
                if (BuildProperties.isOppoOs()) {
                    layout.updateOppoOffset();
                } else {
                    layout.visibleRect.set(rect);
                    layout.updateKeyboardOffset();
                }
            }
        } else {
            // Example: screen height 2000, bottom 1200 and keyboardOffset 0 give offset 800.
            int offset = BaseUtil.getNoVirtualNavBarScreenHeight(layout.context) - rect.bottom + layout.keyboardOffset;
            if ((layout.pendingReset == 0 || layout.pendingReset - rect.bottom <= layout.maxHeightThreshold) && offset <= 0) {
                // The keyboard counts as hidden only when there was a previous bottom and the new
                // one is larger by more than maxHeightThreshold.
                if (layout.pendingReset != 0 && rect.bottom - layout.pendingReset > layout.maxHeightThreshold) {
                    layout.onKeyboardHidden();
                }
            } else {
                // A non-positive offset keeps the last known height, so the callback gets the old
                // value.
                layout.keyboardHeight = offset <= 0 ? layout.keyboardHeight : offset;
                layout.onKeyboardHeightChanged2(layout.keyboardHeight);
            }
        }
        // Stored on every path past the early return, so the next layout is compared with this
        // one.
        layout.pendingReset = rect.bottom;
    }
}
