/*
 * When run, this ignores its args and calls PgcHeaderClick5Listener.handleClick with the listener,
 * view and join point stored in state by PgcHeaderClick5Listener.onClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PgcHeaderClick5Closure extends AroundClosure {

	public PgcHeaderClick5Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PgcHeaderClick5Listener.handleClick((PgcHeaderClick5Listener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
