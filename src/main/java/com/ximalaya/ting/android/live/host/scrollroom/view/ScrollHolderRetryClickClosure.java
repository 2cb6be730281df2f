/*
 * Carries a retry click's listener, view and join point into the lambda click aspect, and hands
 * them to ScrollHolderRetryClickListener.handleClick when run.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ScrollHolderRetryClickClosure extends AroundClosure {
	public ScrollHolderRetryClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The array passed to run is ignored and the slots come from the constructor's array, so a
		// different order fails with ClassCastException.
		ScrollHolderRetryClickListener.handleClick((ScrollHolderRetryClickListener) this.state[0]
		/*this*/,(View) this.state[1]
		/*v*/,(JoinPoint) this.state[2]);
		return null;
	}
}
