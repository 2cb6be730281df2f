/*
 * Around-advice closure that carries the second header click listener, the clicked view and its
 * join point, and replays the click through HeaderSecondClickListener.handleClick.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class HeaderSecondClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HeaderSecondClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HeaderSecondClickListener.handleClick((HeaderSecondClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
