/*
 * Lets view-creation advice proceed. run takes the captured fragment, inflater, boxed int, parent
 * group and join point from the state array by position and unboxes the int with Conversions.
 * Unlike the other closures here, which return null, it returns whatever
 * ReportFragment.inflateLayout returns.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class ReportFragmentCreateViewClosure extends AroundClosure {
    public ReportFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ReportFragment.inflateLayout((ReportFragment) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
