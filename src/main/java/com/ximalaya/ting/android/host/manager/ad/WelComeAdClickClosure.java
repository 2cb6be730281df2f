package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Must be built with state in this order: listener, view, join point, as handleClick casts each
 * slot by position.
 */
public class WelComeAdClickClosure extends AroundClosure {
    public WelComeAdClickClosure(Object[] state) {
        super(state);
    }

    // Invokes the original click body with the captured listener, view and join point
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
       WelComeAdClickListener.handleClick((WelComeAdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
