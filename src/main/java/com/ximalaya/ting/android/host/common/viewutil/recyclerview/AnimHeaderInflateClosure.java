/*
 * AspectJ around-closure that, when run, calls MyCommonAnimHeader.inflateLayout_aroundBody0 with
 * the arguments packed into its state array and returns that call's result.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnimHeaderInflateClosure extends AroundClosure {
    public AnimHeaderInflateClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] tempState) {
        Object[] stateTemp = this.state;
        // The tempState argument is ignored. The slots of this.state must hold, in order, the
        // header, a LayoutInflater, a boxed int unboxed by Conversions.intValue, a ViewGroup and
        // the JoinPoint.
        return MyCommonAnimHeader.inflateLayout_aroundBody0((MyCommonAnimHeader) stateTemp[0], (LayoutInflater) stateTemp[1], Conversions.intValue(stateTemp[2]), (ViewGroup) stateTemp[3], (JoinPoint) stateTemp[4]);
    }
}
