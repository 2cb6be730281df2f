/*
 * AspectJ around-advice closure for a click join point. run unpacks the stored fragment, clicked
 * view and join point, calls FollowWXDialogFragment.handleClick, and returns null because that
 * call is void.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class FollowWXViewClosure extends org.aspectj.runtime.internal.AroundClosure {
	public FollowWXViewClosure(Object[] objectArray) {
		super(objectArray);
	}

	@Override
	public Object run(Object[] state) {
		Object[] values = this.state;
		FollowWXDialogFragment.handleClick((FollowWXDialogFragment)values[0], (View)values[1], (JoinPoint)values[2]);
		return null;
	}
}
