package com.ximalaya.ting.android.dynamic.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs ClearTextClickListener.clearText from state slots listener, view and join point in that
 * order; the run arguments are ignored and null is returned for the void method.
 */
public class ClearTextClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ClearTextClickClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClearTextClickListener.clearText((ClearTextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
