/*
 * Holds listener, view and join point in that slot order; run passes them to
 * LoadRetryListener.completeAndReload and returns null since that method is void.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class LoadRetryClosure extends AroundClosure {
    public LoadRetryClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LoadRetryListener.completeAndReload((LoadRetryListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
