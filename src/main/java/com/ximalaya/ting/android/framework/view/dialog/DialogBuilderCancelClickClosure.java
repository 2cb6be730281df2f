/*
 * Closure the click aspect runs for the cancel button: its state holds the listener, the clicked
 * view and the join point, in that order, and run passes them to
 * DialogBuilderCancelClickListener.doOnClick.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogBuilderCancelClickClosure extends AroundClosure {
    public DialogBuilderCancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogBuilderCancelClickListener.doOnClick((DialogBuilderCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
