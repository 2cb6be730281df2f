/*
 * Around-closure whose state array is {listener, view, joinPoint} as built in
 * MainActivityShareClickListener.onClick; run casts each slot in that order, calls onDetailClick
 * and returns null, so the slot order must match.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareDialogMainClickClosure extends AroundClosure {
    public ShareDialogMainClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivityShareClickListener.onDetailClick((MainActivityShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
