/*
 * AspectJ around-closure that finishes an inflation by calling BaseKeyboardLayout.inflateLayout
 * with the layout, inflater, int argument, parent and join point kept in its state array.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InflateClosure extends AroundClosure {

    public InflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int comes boxed inside the Object array, so Conversions.intValue unboxes it before
        // the call.
        return BaseKeyboardLayout.inflateLayout((BaseKeyboardLayout)state[0], (LayoutInflater)state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
