/*
 * Around-closure that passes its stored listener, view and join point to
 * DismissOnClickListener.dismissOnClick. The state array must hold them in that order and with
 * those types, or the casts throw ClassCastException.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FirstRechargeDismissClosure extends AroundClosure {

    public FirstRechargeDismissClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {
        Object ret = null;
        Object[] state = this.state;
        DismissOnClickListener.dismissOnClick((DismissOnClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return ret;
    }
}
