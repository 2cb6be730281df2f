/*
 * Around-closure that restores the listener, clicked view and join point saved by
 * ManagerClickListener.onClick and calls ManagerClickListener.handleClick, returning null.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ManagerClickClosure extends AroundClosure {
    public ManagerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object thiz = state[0];
        View _view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ManagerClickListener.handleClick((ManagerClickListener) thiz, _view, joinPoint);
        return null;
    }
}
