/*
 * Reports which vertical edge the scroll content rests against each time the ScrollView
 * over-scrolls. The top, bottom or in-between state is recomputed on every call from the scroll
 * position and vertical clamping. Exactly one of the three callbacks on the optional listener then
 * fires.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ximalaya.ting.android.host.listener.OnScrollerScrollListener;

public class OnEdgeListenerScrollView extends ScrollView {
    private OnScrollerScrollListener scrollListener;
    /**
     * Starts true because a fresh ScrollView sits at offset 0. It is overwritten on the first
     * over-scroll.
     */
    private boolean atTop = true;
    private boolean atBottom = false;

    public OnEdgeListenerScrollView(Context context) {
        super(context);
    }

    public void setScrollListener(OnScrollerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Offset 0 with clampedY means pinned at the top. A non-zero offset with clampedY, such as
        // 500, means pinned at the bottom. Any unclamped call counts as in between.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }
        if (atTop) {
            if (scrollListener != null) {
                scrollListener.onSubScrollerScrollToTop();
            }
        } else if (atBottom) {
            if (scrollListener != null) {
                scrollListener.onSubScrollerScrollToBottom();
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onSubScrollerScrollToInternal();
            }
        }
    }


    public OnEdgeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnEdgeListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
