/*
 * A FrameLayout that copies its new width and height into its own layout params whenever its size
 * changes. This fixes the size reached by the first layout pass as exact pixel dimensions for
 * later passes. The constructors only pass through to FrameLayout.
 */
package com.ximalaya.ting.android.reactnative.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReactFrameLayout extends FrameLayout {

    public ReactFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width=w;
        lp.height=h;
        // setLayoutParams requests a new layout, so wrap_content or match_parent params become
        // fixed sizes. For example, a 1080x300 result is then kept as 1080 by 300 pixels.
        setLayoutParams(lp);
    }

    public ReactFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReactFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
