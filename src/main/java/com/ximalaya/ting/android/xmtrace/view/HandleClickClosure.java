/*
 * Deferred body of TraceSettingDialog.onClick. run unpacks the dialog, the clicked view and the
 * join point, calls handleClick, and returns null because onClick is void.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleClickClosure extends AroundClosure {

	public HandleClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureState = this.state;
		TraceSettingDialog.handleClick((TraceSettingDialog) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
		return null;
	}

}
