/*
 * Serves as the around closure handed to the click aspect. run unpacks the listener, view and join
 * point from its state array, in that order, and passes them to OneClickListener.checkOneClick.
 */
package com.ximalaya.ting.android.host.view.looppager;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class OnClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public OnClickClosure(Object [] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OneClickListener.checkOneClick((OneClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
