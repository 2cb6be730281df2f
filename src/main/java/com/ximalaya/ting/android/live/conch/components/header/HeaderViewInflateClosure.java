/*
 * Holds the arguments of a layout inflation. When run, it passes them to
 * PGCHeaderComponent.inflateLayout and returns that call's result.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HeaderViewInflateClosure extends AroundClosure {

    public HeaderViewInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue unboxes state[2] into the int argument; the state order is
        // component, inflater, int, parent, join point.
        return PGCHeaderComponent.inflateLayout((PGCHeaderComponent) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
