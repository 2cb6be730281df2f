/*
 * Around-advice closure for the cancel click: run unpacks the listener, view and join point from
 * state, in that order, and calls CancelClickListener.onCancelClicked.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CancelClickListener.onCancelClicked((CancelClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
