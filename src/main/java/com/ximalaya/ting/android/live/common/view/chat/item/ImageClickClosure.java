package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import j.b.b.a.a_2;

/**
 * Runs dispatchClick with state[0] as the listener, state[1] as the view and state[2] as the join
 * point, in that order.
 */
public class ImageClickClosure extends a_2 {
    public ImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ImageClickListener.dispatchClick((ImageClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
