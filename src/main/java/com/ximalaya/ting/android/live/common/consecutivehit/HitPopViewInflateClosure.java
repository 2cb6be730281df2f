/*
 * Around-advice closure that unpacks saved call state and returns whatever
 * HitPopView.inflateWithAspect returns. It reads the view, inflater, layout id, parent, attach
 * flag and join point from fixed indices 0 to 5. Those indices fix the order the state array must
 * have, and the id and flag are unboxed through Conversions.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HitPopViewInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HitPopViewInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HitPopView target = (HitPopView) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(state[2]);
        ViewGroup parent = (ViewGroup) state[3];
        boolean attachToRoot = org.aspectj.runtime.internal.Conversions.booleanValue(state[4]);
        JoinPoint joinPoint = (JoinPoint) state[5];
        return HitPopView.inflateWithAspect(target, inflater, layoutId, parent, attachToRoot, joinPoint);
    }
}
