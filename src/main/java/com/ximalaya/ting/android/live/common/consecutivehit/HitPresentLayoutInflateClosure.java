/*
 * Around-advice closure for a HitPresentLayout inflate call. It reads the layout, inflater, layout
 * id, parent and join point from state indices 0 to 4, unboxes the id with Conversions.intValue,
 * and returns what HitPresentLayout.inflate_aroundBody0 returns. Unlike the pop view closure, it
 * reads no attach flag.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HitPresentLayoutInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HitPresentLayoutInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HitPresentLayout target = (HitPresentLayout) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(state[2]);
        ViewGroup parent = (ViewGroup) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return HitPresentLayout.inflate_aroundBody0(target, inflater, layoutId, parent, joinPoint);
    }
}
