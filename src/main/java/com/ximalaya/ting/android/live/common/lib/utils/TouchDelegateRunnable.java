/*
 * Enlarges a view's touch target. When run, it reads the view's hit rectangle in its parent's
 * coordinates, widens each side by the stored amounts, and installs a TouchDelegate on the parent.
 * TouchDelegateHelper posts it to the parent's queue, so the bounds are read later rather than at
 * call time.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchDelegateRunnable implements Runnable {
    final View targetView;
    final int extraLeft;
    final int extraRight;
    final int extraTop;
    final int extraBottom;

    TouchDelegateRunnable(View delegateView, int left, int top, int right, int bottom) {
        targetView = delegateView;
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        targetView.setEnabled(true);
        targetView.getHitRect(bounds);
        bounds.left -= extraLeft;
        bounds.top -= extraTop;
        bounds.right += extraRight;
        bounds.bottom += extraBottom;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, targetView);
        // getParent returns a ViewParent that need not be a View. A View holds only one
        // TouchDelegate, so a later expansion in the same parent replaces this one.
        if (View.class.isInstance(targetView.getParent())) {
            ((View) targetView.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
