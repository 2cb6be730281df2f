/*
 * Wraps a captured state array as an AspectJ around-closure that replays a stored click through
 * CloseClickListener.handleClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

//闭包类
public class FinishClickClosure extends AroundClosure {
    public FinishClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 0, 1 and 2 must hold the listener, View and JoinPoint in that order, or the casts
        // throw.
        CloseClickListener.handleClick((CloseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
