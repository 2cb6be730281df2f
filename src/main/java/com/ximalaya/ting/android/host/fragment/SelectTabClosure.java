/*
 * Keeps listener, view and join point in its state array; run hands them in that order to
 * SelectTabListener.selectTab and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class SelectTabClosure extends AroundClosure {
    public SelectTabClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectTabListener.selectTab((SelectTabListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
