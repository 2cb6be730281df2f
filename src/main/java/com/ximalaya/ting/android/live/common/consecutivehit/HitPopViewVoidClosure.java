/*
 * Around-advice closure that reads a HitPopView, the clicked View and a join point from state
 * indices 0 to 2 and passes them to HitPopView.handleAvatarClick. It always returns null.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class HitPopViewVoidClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HitPopViewVoidClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HitPopView target = (HitPopView) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        HitPopView.handleAvatarClick(target, view, joinPoint);
        return null;
    }
}
