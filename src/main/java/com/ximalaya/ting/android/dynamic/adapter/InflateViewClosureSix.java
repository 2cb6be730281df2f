/*
 * When run, unpacks the adapter, inflater, int argument, parent group and join point from its
 * state and returns the result of DynamicContentAdapterNew.inflateViewSix.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateViewClosureSix extends AroundClosure {
    public InflateViewClosureSix(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] tmp) {
        Object[] state = this.state;
        // Slot 2 holds a boxed int, so Conversions.intValue unboxes it before the call.
        return DynamicContentAdapterNew.inflateViewSix((DynamicContentAdapterNew) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
