/*
 * AspectJ around-closure that unpacks its saved state and performs the real inflate of
 * SinglePopPresentLayout when LayoutInflaterAspect proceeds. Slot order must match the array built
 * in SinglePopPresentLayout.init: the layout, the inflater, the boxed layout id, the root and the
 * join point.
 */
package com.ximalaya.ting.android.live.common.consecutivehit.friends;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SinglePopInflateClosure extends AroundClosure{
    public SinglePopInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SinglePopPresentLayout.inflateWithAspect
                (
                        (SinglePopPresentLayout) state[0],
                        (LayoutInflater) state[1],
                        Conversions.intValue(state[2]),
                        (ViewGroup) state[3],
                        (JoinPoint) state[4]
                );
    }
}
