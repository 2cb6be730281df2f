/*
 * Around-closure that unpacks the listener, clicked view and join point saved by
 * ClearInputClickListener.onClick and calls ClearInputClickListener.handleClick, returning null.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object thiz = state[0];
        View _view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ClearInputClickListener.handleClick((ClearInputClickListener) thiz, _view, joinPoint);
        return null;
    }
}
