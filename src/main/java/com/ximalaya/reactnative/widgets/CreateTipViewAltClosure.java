/*
 * Around-closure that unpacks six captured state slots and forwards them to
 * DefaultTipView.inflateLoadingView, returning its result.
 */
package com.ximalaya.reactnative.widgets;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateTipViewAltClosure extends AroundClosure {
    public CreateTipViewAltClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are fixed by position: tip view, inflater, int, parent, boolean, join point; the
        // run arguments are not used.
        return DefaultTipView.inflateLoadingView((DefaultTipView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
