/*
 * Wraps an around-advised inflate call in an AspectJ AroundClosure, so that run() replays
 * SmallProgressDialog.inflateLayout with the captured arguments.
 */
package com.ximalaya.ting.android.host.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateAroundClosure extends AroundClosure {

    public InflateAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] copy = this.state;
        // The state slots hold, in order: the dialog, the inflater, the boxed layout id, the
        // parent, and the join point.
        return SmallProgressDialog.inflateLayout(((SmallProgressDialog) copy[0]), (LayoutInflater) copy[1], Conversions.intValue(copy[2]), (ViewGroup) copy[3], ((JoinPoint) copy[4]));
    }
}
