/*
 * Carries a container click into the click aspect. run ignores its arguments and calls
 * DismissClickListener.dismissDialog with the listener, view and join point stored at state
 * indices 0, 1 and 2.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {

    public DismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DismissClickListener.dismissDialog((DismissClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
