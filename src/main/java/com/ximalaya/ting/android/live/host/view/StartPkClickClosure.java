/*
 * Unpacks the stored listener, clicked view and join point and runs
 * StartPkClickListener.startPkIfConnected, returning null because the click body returns nothing.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartPkClickClosure extends AroundClosure {
    public StartPkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        StartPkClickListener target = (StartPkClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        StartPkClickListener.startPkIfConnected(target, v, thisJoinPoint);
        return null;
    }
}
