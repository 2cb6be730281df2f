/*
 * Lets the layout inflater aspect carry out the wrapped inflate call. The state array built in
 * SameViewInfoFloatPage.createView holds the page, the inflater, the boxed layout id, the root and
 * the join point, in that order.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* Around-advice closure for the layout inflation in SameViewInfoFloatPage. */
public class InflateInfoClosure extends AroundClosure {
    public InflateInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored. Slots 0 to 4 must match the order createView uses, and
        // slot 2 is unboxed back to an int.
        return SameViewInfoFloatPage.inflateLayout((SameViewInfoFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
