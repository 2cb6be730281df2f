package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that unpacks the dialog listener, view and join point, then runs
 * onClick_aroundBody0 of MyJoinedGuardianDeleteClickListener$1.
 */
public class MyJoinedGuardianDeleteClickListener$1$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianDeleteClickListener$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyJoinedGuardianDeleteClickListener$1.onClick_aroundBody0((MyJoinedGuardianDeleteClickListener$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
