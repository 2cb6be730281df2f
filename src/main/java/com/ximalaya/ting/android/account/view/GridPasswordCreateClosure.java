/*
 * AspectJ around-closure that, when run, unboxes its saved arguments and returns the result of
 * GridPasswordView.createLayout.
 */
package com.ximalaya.ting.android.account.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GridPasswordCreateClosure extends AroundClosure {
    public GridPasswordCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State order is view, inflater, boxed layout resource id, root and join point;
        // Conversions.intValue turns the third entry back into an int. The run argument array is
        // not read.
        Object[] state = this.state;
        return GridPasswordView.createLayout(
            (GridPasswordView) state[0],
            (LayoutInflater) state[1],
            Conversions.intValue(state[2]),
            (ViewGroup) state[3],
            (JoinPoint) state[4]
        );
    }
}
