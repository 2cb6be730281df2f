package com.ximalaya.ting.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scrolling parent: while a finger is on it, the given parent is asked not to
 * take the touch, so swiping pages does not scroll or slide the parent.
 */
public class ViewPagerInScroll extends ViewPager {
    private ViewGroup mDisallowInterceptTouchEventView;
    private boolean mDisallowIntercept = true;

    public ViewPagerInScroll(Context context) {
        super(context);
    }

    public ViewPagerInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisallowInterceptTouchEventView(ViewGroup view) {
        setDisallowInterceptTouchEventView(view, true);
    }

    /**
     * @param view     the parent to keep off the touch; null for none
     * @param disallow whether the parent is kept off while the pager is touched
     */
    public void setDisallowInterceptTouchEventView(ViewGroup view, boolean disallow) {
        mDisallowInterceptTouchEventView = view;
        mDisallowIntercept = disallow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisallowInterceptTouchEventView != null && mDisallowIntercept) {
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
