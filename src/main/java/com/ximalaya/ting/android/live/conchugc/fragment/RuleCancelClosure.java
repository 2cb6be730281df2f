/*
 * AspectJ around-closure for the cancel click. Its state array holds the listener, view and join
 * point, in the order RuleCancelClickListener builds it. run passes them to finishRuleFragment and
 * returns null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class RuleCancelClosure extends AroundClosure {
    public RuleCancelClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        RuleCancelClickListener.finishRuleFragment((RuleCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
