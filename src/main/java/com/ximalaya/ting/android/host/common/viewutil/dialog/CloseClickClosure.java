/*
 * Carries a close-button click into the click aspect. run ignores its arguments and calls
 * DismissOnClickListener.dismissDialog with the listener, view and join point stored in state, in
 * that order.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {

    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DismissOnClickListener.dismissDialog((DismissOnClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
