/*
 * Closure handed to the click aspect; its run unpacks the saved state (listener, view and join
 * point, in that order) and performs the dialog's confirm action.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnsureClickClosure extends AroundClosure {
    public EnsureClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EnsureClickListener.confirmAction((EnsureClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
