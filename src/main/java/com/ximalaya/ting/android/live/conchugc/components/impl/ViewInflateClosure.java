/*
 * Around-advice closure that unpacks the header component, inflater, int argument, parent and join
 * point from its state and returns whatever EntHeaderComponent.performInflate returns.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class ViewInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ViewInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 2 holds a boxed int, unboxed by Conversions.intValue; slot order must match the
        // array that built this closure.
        return EntHeaderComponent.performInflate((EntHeaderComponent) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
