/*
 * Deferred body of the release radio button callback. run ignores its args, unpacks what
 * ReleaseListener stored and calls selectRelease.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReleaseClosure extends AroundClosure {

	public ReleaseClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureState = this.state;
		// Slot order must match the array built in ReleaseListener.onCheckedChanged, or these
		// casts fail.
		ReleaseListener.selectRelease((ReleaseListener) closureState[0], (CompoundButton) closureState[1], Conversions.booleanValue(closureState[2]), (JoinPoint) closureState[3]);
		return null;
	}

}
