/*
 * Closure that the click aspect runs for the cancel action. It unpacks the listener, view and join
 * point from its state array and calls DismissClickListener.dismissDialog.
 */
package com.ximalaya.ting.android.main.complaint;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
    public DismissClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) { Object[] state = this.state; DismissClickListener.dismissDialog((DismissClickListener)state[0], (View)state[1], (JoinPoint)state[2]); return null; }
}
