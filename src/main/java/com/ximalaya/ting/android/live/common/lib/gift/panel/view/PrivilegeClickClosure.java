/*
 * Unpacks the listener, clicked view and join point that PrivilegeClickListener.onClick stored, in
 * that order, and runs PrivilegeClickListener.handleClick. It returns null because the click
 * handler returns nothing.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivilegeClickClosure extends AroundClosure {
    public PrivilegeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivilegeClickListener listener = (PrivilegeClickListener) state[0];
        View view = (View) state[1];
        JoinPoint point = (JoinPoint) state[2];
        PrivilegeClickListener.handleClick(listener, view, point);
        return null;
    }
}
