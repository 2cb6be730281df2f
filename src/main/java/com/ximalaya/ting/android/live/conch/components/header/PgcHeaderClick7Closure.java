/*
 * When run, this ignores its args and calls PgcHeaderClick7Listener.handleClick with the listener,
 * view and join point stored in state by PgcHeaderClick7Listener.onClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PgcHeaderClick7Closure extends AroundClosure {

	public PgcHeaderClick7Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PgcHeaderClick7Listener.handleClick((PgcHeaderClick7Listener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
