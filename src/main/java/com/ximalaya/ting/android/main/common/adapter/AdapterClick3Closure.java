/*
 * Carries the listener, view and join point that AdapterClick3Listener.onClick packs, and on run
 * casts them back for AdapterClick3Listener.performClick, returning null.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdapterClick3Closure extends AroundClosure {
	public AdapterClick3Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		AdapterClick3Listener.performClick((AdapterClick3Listener) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
