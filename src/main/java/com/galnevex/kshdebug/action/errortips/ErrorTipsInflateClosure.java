/*
 * Closure that ErrorTipsFloatPage.createView hands to LayoutInflaterAspect. When the aspect
 * proceeds, run unpacks the stored state and inflates through ErrorTipsFloatPage.inflateLayout.
 */
package com.galnevex.kshdebug.action.errortips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ErrorTipsInflateClosure extends AroundClosure {

    public ErrorTipsInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the captured state rather than the run arguments; index 2 is unboxed back to the
        // int layout id.
        View linkedView = ErrorTipsFloatPage.inflateLayout((ErrorTipsFloatPage)state[0], (LayoutInflater)state[1],  Conversions.intValue(state[2]), (ViewGroup)state[3],(JoinPoint)state[4]);
        return linkedView;
    }

}
