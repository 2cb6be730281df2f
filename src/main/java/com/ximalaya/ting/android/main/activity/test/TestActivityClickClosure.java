/*
 * Around-closure that unpacks the activity, clicked view and join point, in that array order, and
 * calls TestActivity.handleClick, returning null.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TestActivityClickClosure extends AroundClosure {
    public TestActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object thiz = state[0];
        View _view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        TestActivity.handleClick((TestActivity) thiz, _view, joinPoint);
        return null;
    }
}
