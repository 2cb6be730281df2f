/*
 * Holds the saved cancel listener, view and join point so the click-tracking aspect can later run
 * the cancel handler through run(), which unpacks them in that order.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
	public CancelClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CancelClickListener.handleCancelClick((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
