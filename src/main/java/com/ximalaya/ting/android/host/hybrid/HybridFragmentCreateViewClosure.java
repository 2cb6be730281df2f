/*
 * Closure for the around advice on layout inflation. It unpacks the fragment, inflater, layout id,
 * container and join point, then calls HybridFragment.inflateLayout. The layout id is stored boxed
 * in the array, so Conversions.intValue unboxes it.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HybridFragmentCreateViewClosure extends AroundClosure {

    public HybridFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HybridFragment.inflateLayout((HybridFragment) state[0], (LayoutInflater) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
