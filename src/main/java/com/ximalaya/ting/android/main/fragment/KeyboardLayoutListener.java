/*
 * Adjusts the report form as the soft keyboard appears or hides by watching global layout changes.
 * When the keyboard covers the focused view, the scroll view gets a bottom margin equal to the
 * hidden height. With no keyboard, focus leaves the edit box and the margin resets to zero.
 */
package com.ximalaya.ting.android.main.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReportFragment fragment;

    KeyboardLayoutListener(ReportFragment reportFragment) {
        fragment = reportFragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleRect = new Rect();
        if (fragment.scrollView == null || fragment.getActivity() == null) {
            return;
        }
        fragment.scrollView.getWindowVisibleDisplayFrame(visibleRect);
        // height hidden below the visible frame; more than 100px means the soft keyboard is shown
        int d = fragment.scrollView.getRootView().getHeight() - visibleRect.bottom;
        if (d > 100) {
            int[] coords = new int[2];
            View focused = fragment.getActivity().getCurrentFocus();
            if (focused != null) {
                focused.getLocationInWindow(coords);
                // Example: with a visible bottom of 1200 and a focused view at y 1150 that is 80
                // tall, 1230 exceeds 1200, so the margin is set.
                if (visibleRect.bottom < coords[1] + focused.getHeight()) {
                    fragment.contentEdit.requestFocus();
                    ((RelativeLayout.LayoutParams) fragment.scrollView.getLayoutParams()).bottomMargin = d;
                }
            }
        } else {
            fragment.contentEdit.clearFocus();
            ((RelativeLayout.LayoutParams) fragment.scrollView.getLayoutParams()).bottomMargin = 0;
        }
        // Applies the changed margin in every case, including the path where nothing was modified.
        fragment.scrollView.requestLayout();
    }
}
