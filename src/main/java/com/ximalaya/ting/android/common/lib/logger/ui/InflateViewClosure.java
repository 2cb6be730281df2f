/*
 * An AspectJ around-closure over a layout inflation; an aspect proceeds through run, which calls
 * CommonLiveLogPage.inflateLayout.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateViewClosure extends AroundClosure {
    public InflateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: page, inflater, boxed layout id (unboxed by
        // Conversions.intValue), parent, join point.
        return CommonLiveLogPage.inflateLayout((CommonLiveLogPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
