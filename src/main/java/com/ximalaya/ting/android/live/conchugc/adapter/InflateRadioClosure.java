/*
 * Closure that LayoutInflaterAspect runs to complete a radio-card inflation; it ignores the args
 * passed to run, unpacks its stored state by fixed index, unboxes the layout id and attach flag,
 * and calls EntMyRadioRoomAdapter.inflateRadio.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class InflateRadioClosure extends org.aspectj.runtime.internal.AroundClosure {
    public InflateRadioClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EntMyRadioRoomAdapter.inflateRadio((EntMyRadioRoomAdapter)state[0],(LayoutInflater)state[1],org.aspectj.runtime.internal.Conversions.intValue(state[2]),(ViewGroup)state[3],org.aspectj.runtime.internal.Conversions.booleanValue(state[4]),(JoinPoint)state[5]);
    }
}
