/*
 * Unpacks the stored listener, clicked view and join point and runs
 * StopPkClickListener.stopPkMode, returning null because the click body returns nothing.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StopPkClickClosure extends AroundClosure {
    public StopPkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        StopPkClickListener target = (StopPkClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        StopPkClickListener.stopPkMode(target, v, thisJoinPoint);
        return null;
    }
}
