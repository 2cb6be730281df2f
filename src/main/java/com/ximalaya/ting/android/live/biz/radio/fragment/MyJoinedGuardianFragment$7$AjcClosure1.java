/*
 * Around closure that casts its three state slots back to the empty-state listener, view and join
 * point and runs MyJoinedGuardianFragment$7.onClick_aroundBody0, returning null.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyJoinedGuardianFragment$7$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianFragment$7$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyJoinedGuardianFragment$7.onClick_aroundBody0((MyJoinedGuardianFragment$7)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
