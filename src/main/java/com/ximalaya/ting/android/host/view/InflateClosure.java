/*
 * An AspectJ around-closure whose run ignores its arguments and calls
 * DismissClickListener.dismissDialog with the listener, view and join point held in its state
 * array, then returns null.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InflateClosure extends AroundClosure {

    public InflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DismissClickListener.dismissDialog((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
