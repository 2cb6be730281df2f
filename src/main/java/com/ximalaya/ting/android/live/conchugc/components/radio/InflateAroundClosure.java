/*
 * Around-advice closure used by the layout inflater aspect: when run, it ignores its argument and
 * inflates from its own state array of component, inflater, boxed layout id, parent and join
 * point, in that order, returning the inflated view.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateAroundClosure extends AroundClosure {
    public InflateAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        return RadioBottomComponent.inflateDecorateView((RadioBottomComponent) args[0], (LayoutInflater) args[1], Conversions.intValue(args[2]), (ViewGroup) args[3], (JoinPoint) args[4]);
    }
}
