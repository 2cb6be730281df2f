/*
 * AspectJ around-advice closure for a layout-inflate join point. run ignores its argument and
 * reads the array given at construction, whose order must be fragment, inflater, layout id,
 * parent, attach flag, join point. It forwards these to FollowWXDialogFragment.inflateView and
 * returns the inflated view.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class FollowWXInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
	public FollowWXInflateClosure(Object[] objectArray) {
		super(objectArray);
	}

	@Override
	public Object run(Object[] state) {
		Object[] values = this.state;
		return FollowWXDialogFragment.inflateView((FollowWXDialogFragment)values[0], (LayoutInflater)values[1], org.aspectj.runtime.internal.Conversions.intValue(values[2]), (ViewGroup)values[3], org.aspectj.runtime.internal.Conversions.booleanValue(values[4]), (JoinPoint)values[5]);
	}
}
