/*
 * AspectJ around-closure that unpacks its state array and forwards it to
 * MagneticView.inflateTipLayout, returning whatever that call produces.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateLayoutClosure extends AroundClosure {
    public InflateLayoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state, not the argument; slots must be view, inflater, int, parent, join
        // point, with slot 2 unboxed by Conversions.intValue.
        return MagneticView.inflateTipLayout((MagneticView) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
