/*
 * Carries the arguments of an intercepted empty-layout inflation so an AspectJ around advice can
 * later run SpaceDynamicAdapter.inflateEmptyLayout with them.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DynamicAdapterClosure extends AroundClosure {

    public DynamicAdapterClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state slots must hold the adapter, the inflater, the boxed layout int, the parent
        // and the join point, in that order. args is ignored and the inflated result is returned.
        Object[] state = this.state;
        return SpaceDynamicAdapter.inflateEmptyLayout(
                (SpaceDynamicAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
