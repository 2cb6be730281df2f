package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import j.b.b.a.a_2;

/**
 * Runs dispatchFailedClick with state[0] as the listener, state[1] as the view and state[2] as the
 * join point, in that order.
 */
public class ImageFailedClickClosure extends a_2 {
    public ImageFailedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ImageFailedClickListener.dispatchFailedClick((ImageFailedClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
