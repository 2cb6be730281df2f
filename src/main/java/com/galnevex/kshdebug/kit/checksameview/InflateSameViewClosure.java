/*
 * Lets the layout inflater aspect carry out the wrapped inflate call for SameViewFloatPage. The
 * captured state holds six slots: the page, the inflater, the boxed layout id, the container, the
 * boxed attachToRoot flag and the join point.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* Around-advice closure for the layout inflation in SameViewFloatPage. */
public class InflateSameViewClosure extends AroundClosure {
    public InflateSameViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored. Each slot is cast or unboxed in the order
        // SameViewFloatPage.createView filled the array, so both places must change together.
        return SameViewFloatPage.inflateLayout((SameViewFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
