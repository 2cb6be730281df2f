/*
 * Places children in rows of a fixed column count and centres each row horizontally on its own
 * width. onMeasure measures every child and sizes the height from the first child's height.
 * onLayout walks the children in groups of columns, first summing the visible widths, then laying
 * them out from the computed left edge. The setters only store values and request no layout; the
 * values are read during the next measure and layout.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EntireRowCenterLayout extends ViewGroup {
    private int columns = 1;
    private int horizontalSpace;
    private int verticalSpace;

    public EntireRowCenterLayout(Context context) {
        super(context);
    }

    public EntireRowCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntireRowCenterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        View child;
        int startLeft;
        int startTop;
        int x;
        int y;
        int maxChildHeight;

        startTop = getPaddingTop();

        // Each pass handles one row, children i to i + columns - 1, skipping GONE ones.
        for (int i = 0; i < childCount; i += columns) {
            int totalWidth = 0;
            for (int column = 0; column < columns; column++) {
                int position = i + column;
                if (position < childCount) {
                    child = getChildAt(position);
                    if (child.getVisibility() != View.GONE) {
                        totalWidth += child.getMeasuredWidth();
                        // The gap is added after every visible child that is not in the last
                        // column slot. So a final row holding one 80px child in three columns
                        // counts 90px.
                        if (column < columns - 1) {
                            totalWidth += horizontalSpace;
                        }
                    }
                }
            }
            // Example: width 300, three 80px children and horizontalSpace 10 give a total of 260
            // and a left edge of 20.
            startLeft = (getWidth() - totalWidth) >> 1;
            x = startLeft;
            maxChildHeight = 0;

            for (int column = 0; column < columns; column++) {
                int position = i + column;
                if (position < childCount) {
                    child = getChildAt(position);
                    if (child.getVisibility() != View.GONE) {
                        y = startTop;
                        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                        x += child.getMeasuredWidth();
                        // Holds the height of the last visible child laid out in the row. The next
                        // row starts that far plus verticalSpace below.
                        maxChildHeight = child.getMeasuredHeight();

                        if (column < columns - 1)
                            x += horizontalSpace;
                    }
                }
            }
            startTop += maxChildHeight + verticalSpace;
        }
    }

    /**
     * Must be at least 1, because onMeasure divides by it and takes the remainder.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // Rounds up, so 7 children in 3 columns make 3 rows. GONE children are counted here.
        int rows = childCount % columns == 0 ? childCount / columns : (childCount / columns + 1);
        int height;
        if (childCount > 0) {
            // Every row is assumed to be as tall as the first child, plus verticalSpace for each
            // row including the last.
            int childHeight = getChildAt(0).getMeasuredHeight() + verticalSpace;
            height = rows * childHeight + getPaddingTop() + getPaddingBottom();
        } else {
            height = 0;
        }
        // Width resolves the suggested minimum against the width spec. The computed height is
        // resolved against the height spec and stored in widthSize.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int widthSize = resolveSize(height, heightMeasureSpec);
        this.setMeasuredDimension(width, widthSize);
    }
}
