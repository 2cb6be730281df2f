/*
 * Deferred inflate call that ViewSelectedResultFloatPage.createView passes to
 * LayoutInflaterAspect.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewSelectedResultInflateClosure extends AroundClosure {
    public ViewSelectedResultInflateClosure(Object[] state) {
        super(state);
    }

    /**
     * Ignores args and unpacks the six state slots by position, unboxing the layout id and
     * attachToRoot flag, then calls ViewSelectedResultFloatPage.inflateFloatView.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ViewSelectedResultFloatPage.inflateFloatView((ViewSelectedResultFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
