package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Runs the empty-content handler. The slots are listener, view and join point, matching the array
 * built in NoContentClickListener2.onClick.
 */
public class NoContentClickClosure2 extends AroundClosure {
    public NoContentClickClosure2(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NoContentClickListener2.handleNoContentClick((NoContentClickListener2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
