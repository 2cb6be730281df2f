/*
 * Lets the layout inflater aspect carry out the wrapped inflate for ViewSelectedFloatPage. The
 * state holds the page, inflater, boxed layout id, container, boxed attachToRoot flag and join
 * point.
 */
package com.galnevex.kshdebug.kit.viewselected;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* Around-advice closure for the layout inflation in ViewSelectedFloatPage. */
public class InflateViewSelectedClosure extends AroundClosure {
    public InflateViewSelectedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored. Each slot is cast or unboxed in the order createView
        // filled it, so both places must change together.
        return ViewSelectedFloatPage.inflateLayout((ViewSelectedFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
