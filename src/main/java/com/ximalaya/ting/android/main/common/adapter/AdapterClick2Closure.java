/*
 * Unpacks the three-element state array built by AdapterClick2Listener.onClick (listener, view,
 * join point) and calls AdapterClick2Listener.performClick; run always returns null.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdapterClick2Closure extends AroundClosure {
	public AdapterClick2Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		AdapterClick2Listener.performClick((AdapterClick2Listener) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
