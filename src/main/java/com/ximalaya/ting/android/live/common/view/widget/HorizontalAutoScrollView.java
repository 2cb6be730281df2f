/*
 * Centers one tab of a horizontal tab row inside this scroller by scrolling smoothly. Calls with a
 * position outside the row, or with no ViewGroup as the first child, are ignored.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around a tab indicator: scrollToPosition brings the selected tab to the
 * middle of the visible width.
 */
public class HorizontalAutoScrollView extends HorizontalScrollView {

    public HorizontalAutoScrollView(Context context) {
        super(context);
    }

    public HorizontalAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalAutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToPosition(int position) {
        // Only the first child is read, and it must be the row that holds the tabs.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // Negative or too-large positions return quietly instead of throwing.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(position);
        // With a tab at left 300 and width 100 in a 400-wide view, the target is 300 - (400 - 100)
        // / 2 = 150, so the tab sits at 150 to 250 of the visible 0 to 400.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
