/*
 * An AspectJ around-closure that lets LayoutInflaterAspect go on with ComponentTipView's layout
 * inflation, using the arguments captured when the closure was built.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComponentTipInflateClosure extends AroundClosure {
    public ComponentTipInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The five state slots are read in a fixed order: view, inflater, boxed layout id, root,
        // join point. The builder of the state array must use that same order.
        return ComponentTipView.inflateLayout((ComponentTipView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
