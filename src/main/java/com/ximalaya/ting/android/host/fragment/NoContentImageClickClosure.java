package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Runs the empty-content handler. The slots are listener, view and join point, matching the array
 * built in NoContentImageClickListener.onClick.
 */
public class NoContentImageClickClosure extends AroundClosure {
    public NoContentImageClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NoContentImageClickListener.handleNoContentClick((NoContentImageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
