package com.ximalaya.ting.android.live.common.consecutivehit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HitPopViewInflateClosure extends j.b.b.a.a_2 {
    public HitPopViewInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order must match the array this closure was built with: target, inflater, boxed
        // layout id, parent, attach flag, join point.
        Object[] state = this.state;
        HitPopView target = (HitPopView) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        int layoutId = j.b.b.a.e_2.f(state[2]);
        ViewGroup parent = (ViewGroup) state[3];
        boolean attachToRoot = j.b.b.a.e_2.a(state[4]);
        JoinPoint joinPoint = (JoinPoint) state[5];
        return HitPopView.inflateWithAspect(target, inflater, layoutId, parent, attachToRoot, joinPoint);
    }
}
