/*
 * Closure that reads the container, inflater, layout id, parent and attach flag from state indices
 * 0 to 5, along with the join point. It returns the view built by UGCSeatContainer.inflateLayout.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SeatContainerCreateClosure extends AroundClosure {
    public SeatContainerCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UGCSeatContainer container = (UGCSeatContainer)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        // The id and the attach flag are stored boxed in the state array and are unboxed through
        // Conversions.
        int resId = Conversions.intValue(state[2]);
        final ViewGroup parent = (ViewGroup)state[3];
        final boolean attachToRoot = Conversions.booleanValue(state[4]);

        JoinPoint joinPoint = (JoinPoint)state[5];
        return UGCSeatContainer.inflateLayout(container, inflater, resId, parent, attachToRoot, joinPoint);
    }
}
