/*
 * Around-closure that lets LayoutInflaterAspect run the real inflate: run unpacks the state built
 * in ConchShareDialog.initUI (dialog, inflater, boxed layout id, root, join point) in that order
 * and calls ConchShareDialog.inflateGrid.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateGridClosure extends AroundClosure {
    public InflateGridClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] embedState) {
        Object[] state = this.state;
        return ConchShareDialog.inflateGrid((ConchShareDialog) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
