package com.ximalaya.ting.android.dynamic.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs SubmitLinkClickListener.submitLink from state slots listener, view and join point in that
 * order; the run arguments are ignored and null is returned for the void method.
 */
public class SubmitLinkClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public SubmitLinkClickClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubmitLinkClickListener.submitLink((SubmitLinkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
