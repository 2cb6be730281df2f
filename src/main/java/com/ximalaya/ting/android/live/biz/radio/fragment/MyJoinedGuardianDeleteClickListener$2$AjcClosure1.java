package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that unpacks the dialog listener, view and join point, then runs
 * onClick_aroundBody0 of MyJoinedGuardianDeleteClickListener$2.
 */
public class MyJoinedGuardianDeleteClickListener$2$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianDeleteClickListener$2$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyJoinedGuardianDeleteClickListener$2.onClick_aroundBody0((MyJoinedGuardianDeleteClickListener$2)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
