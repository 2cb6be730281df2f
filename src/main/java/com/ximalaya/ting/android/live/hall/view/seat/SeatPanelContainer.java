package com.ximalaya.ting.android.live.hall.view.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 坐席面板容器
 */
public class SeatPanelContainer extends FrameLayout {
    public SeatPanelContainer(Context context) {
        super(context);
    }

    public SeatPanelContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds at most one panel. A non-null view replaces all children; null is ignored and keeps
     * the current panel.
     */
    public void setSeatPanelView(View view) {
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }
}
