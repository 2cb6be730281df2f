/*
 * Closure that the click aspect runs for the OK button. It unpacks the listener, view and join
 * point from its state array and calls SubmitClickListener.onSubmitClicked.
 */
package com.ximalaya.ting.android.main.complaint;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitClickClosure extends AroundClosure {
    public SubmitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) { Object[] state = this.state; SubmitClickListener.onSubmitClicked((SubmitClickListener)state[0], (View)state[1], (JoinPoint)state[2]); return null; }
}
