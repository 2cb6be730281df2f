/*
 * Carries a CallableURLSpan click through AspectJ around advice. When run, it unpacks the span,
 * view and join point, in that order, and calls CallableURLSpan.handleClick.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class CallableURLSpanClosure extends AroundClosure {
	public CallableURLSpanClosure(Object[] state) {
		super(state);
	}
	@Override
	public Object run(Object[] args) {
			Object[] state = this.state;
			CallableURLSpan.handleClick((CallableURLSpan)state[0],(View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
