/*
 * Measures its width and height from the specs, then measures its children with both sizes set
 * exactly to the resolved width, so the final size is width by width.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 方形FrameLayout, 高和宽一致
 */
public class SquareFrameLayout extends FrameLayout {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 takes the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED. Example: width EXACTLY 300 with height AT_MOST 800 ends as 300 by 300.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int resolvedWidth = getMeasuredWidth();
        int resolvedHeight = getMeasuredHeight();
        width = MeasureSpec.makeMeasureSpec(resolvedWidth, MeasureSpec.EXACTLY);
        int resolvedHeightSpec = MeasureSpec.makeMeasureSpec(resolvedWidth, MeasureSpec.EXACTLY);
        super.onMeasure(width, resolvedHeightSpec);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }
}
