/*
 * Around closure run by the click aspect for option clicks: it unpacks dialog, view and join point
 * from this.state, in that order, calls KickOutTimeSelectDialog.handleClick and returns null,
 * since the click handler returns void.
 */
package com.ximalaya.ting.android.live.conch.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OptionClickClosure extends AroundClosure {
	public OptionClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] restState = this.state;
		KickOutTimeSelectDialog.handleClick((KickOutTimeSelectDialog) restState[0],// state[0] is KickOutTimeSelectDialog.this
				(View) restState[1],
				(JoinPoint) restState[2]);
		return null;
	}
}
