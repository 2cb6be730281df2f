package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Runs the second retry handler. The slots are listener, view and join point, matching
 * NetErrorRetryListener.onClick.
 */
public class NetErrorRetryClosure extends AroundClosure {
    public NetErrorRetryClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NetErrorRetryListener.completeAndReload((NetErrorRetryListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
