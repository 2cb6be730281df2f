/*
 * Carries the arguments of one LayoutInflater.inflate call into LayoutInflaterAspect's around
 * advice; when the advice proceeds, run unpacks them and returns the View that
 * MultiTypeAdapter.performInflate produces.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class MultiTypeAdapter$AjcClosure1 extends AroundClosure {
    public MultiTypeAdapter$AjcClosure1(Object[] inAnnotationChain) {
        super(inAnnotationChain);
    }

    @Override
    public Object run(Object[] carriedAnnotationChain) {
        Object[] state = (Object[]) this.state;
        // The slots follow the array built in MultiTypeAdapter.getView: adapter, inflater, boxed
        // layout id, parent, boxed attach flag, join point.
        return MultiTypeAdapter.performInflate((MultiTypeAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
