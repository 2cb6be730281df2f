/*
 * AspectJ around-closure that carries a MoreDialogClickListener click into handleMoreAction.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the body of MoreDialogClickListener.onClick for the woven click advice
public class ConfirmDeleteClosure extends AroundClosure {
    public ConfirmDeleteClosure(Object[] closureState) {
        super(closureState);
    }

    /**
     * State must be listener, view, join point in that order, as MoreDialogClickListener.onClick
     * packs it, or the casts fail. It returns null because the body is void.
     */
    public Object run(Object[] object) {
        Object[] state = this.state;
        ((MoreDialogClickListener) state[0]).handleMoreAction((MoreDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
