/*
 * Frame that holds one seat panel at a time: setSeatPanelView swaps any current child for the
 * given view, and a null view leaves the existing panel in place.
 */
package com.ximalaya.ting.android.live.ktv.view.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class KtvSeatPanelContainer extends FrameLayout {

    public KtvSeatPanelContainer(Context context) {
        super(context);
    }

    public KtvSeatPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeatPanelView(View view) {
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }
}
