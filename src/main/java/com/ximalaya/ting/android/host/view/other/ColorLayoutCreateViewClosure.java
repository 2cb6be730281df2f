/*
 * Closure that inflates a ColorLayout's content through ColorLayout.inflateLayout, reading state
 * as layout, inflater, boxed int, parent, join point. Conversions.intValue unboxes the third
 * entry, so the stored array must keep this order.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ColorLayoutCreateViewClosure extends AroundClosure {
    public ColorLayoutCreateViewClosure(Object[] thisObject) {
        super(thisObject);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        return ColorLayout.inflateLayout((ColorLayout) state2[0], (LayoutInflater) state2[1], Conversions.intValue(state2[2]), (ViewGroup) state2[3], (JoinPoint) state2[4]);
    }
}
