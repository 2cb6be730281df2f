/*
 * Closure that an around aspect runs to continue a click in the phone edit layout. It unpacks the
 * layout, the clicked view and the join point from its state and calls
 * PhoneEditLayout.handleClick. It returns null because the call has no result.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PhoneEditAttachClosure extends AroundClosure {

    public PhoneEditAttachClosure(Object[] contexts) {
        super(contexts);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;

        PhoneEditLayout layout = (PhoneEditLayout)state[0];
        View view = (View)state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PhoneEditLayout.handleClick(layout, view, joinPoint);
        return null;
    }

}
