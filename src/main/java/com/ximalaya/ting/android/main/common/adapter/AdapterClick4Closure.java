/*
 * Holds the state array from AdapterClick4Listener.onClick and, when run, casts its three entries
 * back and calls AdapterClick4Listener.openCreateDynamic, returning null.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdapterClick4Closure extends AroundClosure {
	public AdapterClick4Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		AdapterClick4Listener.openCreateDynamic((AdapterClick4Listener) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
