/*
 * Closure handed to the click aspect; its run unpacks the listener, the clicked view and the join
 * point from state in that fixed order, calls EmptyClickListener.emptyClick and returns null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmptyClickClosure extends AroundClosure {
    public EmptyClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmptyClickListener.emptyClick((EmptyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
