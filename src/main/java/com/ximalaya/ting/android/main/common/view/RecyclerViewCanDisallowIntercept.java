/*
 * A RecyclerView that can stop a chosen container from stealing its gestures: while a target
 * ViewGroup is set, each DOWN or MOVE seen during interception asks that view (and, through the
 * standard ViewGroup call, its own parents) not to intercept, and UP or CANCEL lifts the request.
 */
package com.ximalaya.ting.android.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * App 的 RecyclerView
 */

public class RecyclerViewCanDisallowIntercept extends RecyclerView {


    /**
     * Target whose interception is blocked during a gesture; null, the default, makes the override
     * behave as a plain RecyclerView.
     */
    private ViewGroup mDisallowInterceptTouchEventView;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果禁止touch时间拦截，传递给父容器以及更上层的容器
        if (mDisallowInterceptTouchEventView != null){
            // Uses getAction() without masking, so pointer down/up events of extra fingers match
            // no case and leave the request as it was.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    mDisallowInterceptTouchEventView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDisallowInterceptTouchEventView(ViewGroup view) {
        this.mDisallowInterceptTouchEventView = view;
    }

    public RecyclerViewCanDisallowIntercept(Context context) {
        super(context);
    }

    public RecyclerViewCanDisallowIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewCanDisallowIntercept(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
