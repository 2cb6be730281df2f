package com.ximalaya.ting.android.host.view.richtext;

import android.view.View;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

/**
 * Carries the span, the clicked view and the join point, in that order, into
 * CallableURLSpan.handleClick.
 */
public class CallableURLSpanClosure extends a_2 {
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
