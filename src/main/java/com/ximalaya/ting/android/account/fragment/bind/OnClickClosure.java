/*
 * Closure for the click aspect. run reads the state array given at construction, in the order
 * listener, view, join point, and passes them to CompleteClickListener.performComplete. It ignores
 * its own argument and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] uState) {
        Object[] state = this.state;
        CompleteClickListener.performComplete((CompleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
