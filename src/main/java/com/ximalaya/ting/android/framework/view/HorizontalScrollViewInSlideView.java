package com.ximalaya.ting.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView on a page that slides away: while a finger is on it, the given view (the
 * page's SlideView) is asked not to take the touch, so scrolling does not close the page.
 */
public class HorizontalScrollViewInSlideView extends HorizontalScrollView {
    private ViewGroup mDisallowInterceptTouchEventView;

    public HorizontalScrollViewInSlideView(Context context) {
        super(context);
    }

    public HorizontalScrollViewInSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewInSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisallowInterceptTouchEventView(ViewGroup view) {
        mDisallowInterceptTouchEventView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisallowInterceptTouchEventView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
