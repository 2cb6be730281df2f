/*
 * AspectJ around-closure for a layout inflation. run unpacks the FloatScreenView, the
 * LayoutInflater, an int, the parent ViewGroup and the join point from state, in that order. It
 * returns the result of FloatScreenView.inflateLayout, with Conversions.intValue unboxing the int.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FloatScreenViewInflater extends AroundClosure {
    public FloatScreenViewInflater(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return FloatScreenView.inflateLayout((FloatScreenView)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
