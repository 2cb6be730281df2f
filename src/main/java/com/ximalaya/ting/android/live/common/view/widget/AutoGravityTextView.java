/*
 * Text view that picks its horizontal gravity after each layout pass from the laid-out line count:
 * text that wraps onto two or more lines is left-aligned, while a single line (or no text) is
 * centered horizontally.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 多行时左对齐，单行时水平居中
 */
public class AutoGravityTextView extends TextView {
    public AutoGravityTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs super first so getLineCount reflects the layout for the new bounds before the
        // gravity is chosen.
        super.onLayout(changed, left, top, right, bottom);
        //多行显示，左对齐
        if (getLineCount() > 1){
            setGravity(Gravity.LEFT);
        }else {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public AutoGravityTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGravityTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
