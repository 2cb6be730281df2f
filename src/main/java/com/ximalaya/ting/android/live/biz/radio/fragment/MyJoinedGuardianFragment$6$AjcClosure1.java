/*
 * Around closure that unpacks the help-button listener, view and join point from its state and
 * runs MyJoinedGuardianFragment$6.onClick_aroundBody0, returning null.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyJoinedGuardianFragment$6$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianFragment$6$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyJoinedGuardianFragment$6.onClick_aroundBody0((MyJoinedGuardianFragment$6)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
