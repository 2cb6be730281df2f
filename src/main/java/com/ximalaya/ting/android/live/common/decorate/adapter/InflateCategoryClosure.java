/*
 * Around-closure that performs ScanDecorateAdapter's real inflate when LayoutInflaterAspect
 * proceeds. The state array must hold, in order, the adapter, the inflater, the boxed layout id,
 * the root, the boxed attach flag and the join point; Conversions unboxes the int and boolean
 * slots.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateCategoryClosure extends AroundClosure{
    public InflateCategoryClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ScanDecorateAdapter.inflateView
                (
                        (ScanDecorateAdapter) state[0],
                        (LayoutInflater) state[1],
                        Conversions.intValue(state[2]),
                        (ViewGroup) state[3],
                        Conversions.booleanValue(state[4]),
                        (JoinPoint) state[5]
                );
    }
}
