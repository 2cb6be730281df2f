/*
 * Around closure that unpacks the fragment, inflater, boxed layout id, root and join point,
 * unboxes the id with Conversions.intValue and returns the view inflated by
 * MyJoinedGuardianFragment.inflate_aroundBody0.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyJoinedGuardianFragment$AjcClosure1 extends AroundClosure {

    public MyJoinedGuardianFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MyJoinedGuardianFragment.inflate_aroundBody0((MyJoinedGuardianFragment)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
