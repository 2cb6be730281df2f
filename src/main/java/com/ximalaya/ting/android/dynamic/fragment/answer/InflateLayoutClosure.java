/*
 * An AspectJ around-closure: when the advice proceeds, run unpacks the state array and calls
 * AnswerSheetLayout._inflateLayout with the layout, inflater, int argument, parent group and join
 * point, returning that call's result.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateLayoutClosure extends AroundClosure {

    public InflateLayoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold, in this order, the layout, the inflater, a boxed int, the parent and
        // the join point; any other order fails the casts or the int conversion.
        Object[] state = this.state;
        return AnswerSheetLayout._inflateLayout((AnswerSheetLayout) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]),
                (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
