/*
 * Closure that CheckNameInputFloatPage.createView hands to LayoutInflaterAspect. When the aspect
 * proceeds, run rebuilds the six stored values and calls CheckNameInputFloatPage.inflateLayout to
 * do the inflate.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckNameViewInflater extends AroundClosure {

    public CheckNameViewInflater(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 2 and 4 hold boxed values that must be unboxed to the int layout id and the
        // boolean attach flag; the run arguments themselves are ignored.
        View linkedView = CheckNameInputFloatPage.inflateLayout((CheckNameInputFloatPage)state[0], (LayoutInflater)state[1],
                Conversions.intValue(state[2]),
                (ViewGroup)state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint)state[5]);
        return linkedView;
    }

}
