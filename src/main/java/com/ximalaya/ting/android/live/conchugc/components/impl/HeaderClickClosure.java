/*
 * Around-advice closure that carries the header click listener, the clicked view and its join
 * point, and replays the click by passing them to HeaderClickListener.handleClick.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class HeaderClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HeaderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HeaderClickListener.handleClick((HeaderClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
