/*
 * A MagicIndicator that, once given a slideView, stops slideView and its ancestors from
 * intercepting touches while a gesture runs on the indicator, so drags across the tabs stay with
 * the indicator. The block is set on down and move and lifted on up and cancel.
 */
package com.ximalaya.friend.zone.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ximalaya.ting.android.magicindicator.MagicIndicator;

public class MagicIndicatorInSlideView extends MagicIndicator {

    private ViewGroup slideView;

    public MagicIndicatorInSlideView(Context context) {
        super(context);
    }

    public MagicIndicatorInSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no slideView set, events go straight to the default handling.
        if (slideView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Repeated on each move as well as on down, so the block stays in place for
                    // the whole gesture.
                    slideView.requestDisallowInterceptTouchEvent(true);//父view不要拦持touch事件
                    break;
                case MotionEvent.ACTION_MOVE:
                    slideView.requestDisallowInterceptTouchEvent(true);//父view不要拦持touch事件
                    break;
                case MotionEvent.ACTION_UP:
                    slideView.requestDisallowInterceptTouchEvent(false);//重置
                    break;
                case MotionEvent.ACTION_CANCEL:
                    slideView.requestDisallowInterceptTouchEvent(false);//重置
                    break;
            }
        }
        // This method only changes the parent's flag; whether the indicator itself intercepts is
        // left to MagicIndicator.
        return super.onInterceptTouchEvent(ev);
    }

    public void setSlideView(ViewGroup slideView) {
        this.slideView = slideView;
    }
}
