/*
 * AspectJ around-closure that, when run, calls MultiTypeRecyclerAdapter.inflate_aroundBody0 with
 * the arguments in its state array and returns that result.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MultiTypeInflateClosure extends AroundClosure {
    public MultiTypeInflateClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] tempState) {
        Object[] stateTemp = this.state;
        // The slots of this.state must be, in order: the adapter, a LayoutInflater, a boxed int, a
        // ViewGroup, a boxed boolean and the JoinPoint. Conversions unboxes the int and the
        // boolean.
        return MultiTypeRecyclerAdapter.inflate_aroundBody0((MultiTypeRecyclerAdapter) stateTemp[0], (LayoutInflater) stateTemp[1], Conversions.intValue(stateTemp[2]), (ViewGroup) stateTemp[3], Conversions.booleanValue(stateTemp[4]), (JoinPoint) stateTemp[5]);
    }
}
