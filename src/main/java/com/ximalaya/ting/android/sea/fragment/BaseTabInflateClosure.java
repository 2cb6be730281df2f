/*
 * Around-closure that, when an AspectJ around advice proceeds, unpacks the captured fragment,
 * inflater, boxed layout id, parent and join point from its state and returns what
 * BaseTabFragment.inflateContent returns.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseTabInflateClosure extends AroundClosure {
    public BaseTabInflateClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[2] holds a boxed int, so Conversions.intValue unwraps it before the call.
        return (BaseTabFragment.inflateContent((BaseTabFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], ((JoinPoint) state[4])));
    }
}
