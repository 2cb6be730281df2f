/*
 * Wraps a close-button click as an AspectJ around closure, so that when the click aspect proceeds,
 * CloseClickListener.handleCloseClick runs with the saved listener, view and join point.
 */
package com.ximalaya.ting.android.host.fragment.permission;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class CloseClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CloseClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the order that CloseClickListener.onClick packs the array: listener
        // first, then view, then join point.
        CloseClickListener.handleCloseClick((CloseClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
