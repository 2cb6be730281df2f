/*
 * AspectJ around-closure for the confirm click. Its state holds the listener, view and join point,
 * in the order RuleOkClickListener builds it. run passes them to hideInputAndFinish and returns
 * null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class RuleClickClosure extends AroundClosure {
    public RuleClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        RuleOkClickListener.hideInputAndFinish((RuleOkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
