/*
 * Around-advice closure for inflating the guide layout. When LayoutInflaterAspect runs it, it
 * unpacks the guide, inflater, boxed resource id, root and join point in the order
 * HomeZoneTabGuide builds them, and returns the inflated view.
 */
package com.ximalaya.ting.android.zone;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GuideInflateClosure extends AroundClosure {
    public GuideInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        return HomeZoneTabGuide.inflateLayout((HomeZoneTabGuide) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
