/*
 * Carries a confirm click through AspectJ's around-advice chain; run unpacks listener, view and
 * join point from the state array and calls HomeClickListener.onConfirmClick.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class HomeClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    @Override
    public Object run(Object[] localState) {
        Object[] state = this.state;
        HomeClickListener.onConfirmClick((HomeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public HomeClickClosure(Object[] state) {
        super(state);
    }
}
