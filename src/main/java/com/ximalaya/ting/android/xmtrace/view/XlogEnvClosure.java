/*
 * Deferred body of the xlog environment group callback. run unboxes the checked id with intValue
 * and calls applyXlogEnvironment with the stored listener, group and join point.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.widget.RadioGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class XlogEnvClosure extends AroundClosure {

	public XlogEnvClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureState = this.state;
		// Slot order must match the array built in XlogEnvListener.onCheckedChanged, or these
		// casts fail.
		XlogEnvListener.applyXlogEnvironment((XlogEnvListener) closureState[0], (RadioGroup) closureState[1], Conversions.intValue(closureState[2]), (JoinPoint) closureState[3]);
		return null;
	}

}
