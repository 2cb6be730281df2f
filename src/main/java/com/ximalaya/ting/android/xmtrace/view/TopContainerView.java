/*
 * Wraps one view in a FrameLayout that writes a log line after every draw pass, so the wrapped
 * view's drawing shows up in the log. wrap moves the child's layout params onto the new container,
 * so the container can take the child's place in a parent. The child then fills the container.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmtrace.utils.Logger2;

public class TopContainerView extends FrameLayout {
    public static final String TAG = "TopContainerView";
    private final int mode;

    private TopContainerView(@NonNull Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public static View wrap(int mode, @NonNull View childView) {
        TopContainerView containerView = new TopContainerView(childView.getContext(), mode);
        if (childView.getLayoutParams() != null)
            containerView.setLayoutParams(childView.getLayoutParams());
        // childView must not already have a parent, or addView throws. Its own layout params are
        // replaced with MATCH_PARENT on both sides.
        containerView.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return containerView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Logger2.log(TAG, "绘制完成 -------");
    }
}
