/*
 * Holds one row inflate for LayoutInflaterAspect: run ignores args, unpacks state as adapter,
 * inflater, boxed layout id, parent, boxed attachToRoot and JoinPoint, unboxes the two primitives
 * with Conversions and returns the View from OtherDecorateAdapter.inflateItemView.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OtherDecorateInflateClosure extends AroundClosure {

    public OtherDecorateInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return OtherDecorateAdapter.inflateItemView((OtherDecorateAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }

}
