/*
 * Deferred body of the layout inflation in TraceSettingDialog.onCreateView. Unlike the other
 * closures, run returns a value, the inflated view, which onCreateView casts and returns.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateViewClosure extends AroundClosure {

	public InflateViewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureState = this.state;
		// Slots are dialog, inflater, boxed layout id, root (null from onCreateView) and join
		// point; the id is unboxed with intValue.
		return TraceSettingDialog.inflateView((TraceSettingDialog) closureState[0], (LayoutInflater) closureState[1], Conversions.intValue(closureState[2]), (ViewGroup) closureState[3], (JoinPoint) closureState[4]);
	}

}
