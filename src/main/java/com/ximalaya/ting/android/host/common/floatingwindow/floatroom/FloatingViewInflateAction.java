/*
 * AspectJ around-closure that replays a captured call: run ignores its arguments and unpacks the
 * stored state array into FloatingView.inflateFloatingLayout.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class FloatingViewInflateAction extends org.aspectj.runtime.internal.AroundClosure{
    public FloatingViewInflateAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order is fixed: view, inflater, boxed int read by Conversions.intValue, parent,
        // join point; any other order fails the casts.
        return FloatingView.inflateFloatingLayout((FloatingView)state[0], (LayoutInflater)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
