/*
 * Unpacks the stored listener, clicked view and join point and runs
 * HidePkDescClickListener.hidePkDesc with them, returning null because that body returns nothing.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClosePanelClickClosure extends AroundClosure {
    public ClosePanelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        HidePkDescClickListener target = (HidePkDescClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        HidePkDescClickListener.hidePkDesc(target, v, thisJoinPoint);
        return null;
    }
}
