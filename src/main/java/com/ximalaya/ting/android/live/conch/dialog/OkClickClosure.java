/*
 * Around closure run by the click aspect for the ok button: it reads listener, view and join point
 * from this.state, in that order, calls OkButtonClickListener.dismissAndConfirm and returns null.
 */
package com.ximalaya.ting.android.live.conch.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OkClickClosure extends AroundClosure {
	public OkClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] restState = this.state;
		OkButtonClickListener.dismissAndConfirm((OkButtonClickListener) restState[0],
				(View) restState[1],
				(JoinPoint) restState[2]);
		return null;
	}
}
