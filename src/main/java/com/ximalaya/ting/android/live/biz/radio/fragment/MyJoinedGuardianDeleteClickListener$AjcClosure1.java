package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that unpacks the popup listener, view and join point, then runs
 * onClick_aroundBody0 of MyJoinedGuardianDeleteClickListener.
 */
public class MyJoinedGuardianDeleteClickListener$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianDeleteClickListener$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyJoinedGuardianDeleteClickListener.onClick_aroundBody0((MyJoinedGuardianDeleteClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
