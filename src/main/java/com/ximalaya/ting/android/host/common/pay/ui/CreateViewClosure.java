/*
 * AspectJ around-closure that replays a view inflation. run ignores its arguments, calls
 * RechargeDiamondSubFragment.inflateSuccessView with values unpacked from the captured state
 * array, and returns that result.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewClosure extends AroundClosure {
	public CreateViewClosure(Object[] state) {
		super(state);
	}
	 @Override
	 public Object run(Object[] args) {
	    // State slots are read by fixed index (fragment, inflater, int, parent, boolean, join
	    // point), so any state array must follow this order; the int and boolean are unboxed
	    // through Conversions.
	    Object[] state = this.state;
	    Object ret = RechargeDiamondSubFragment.inflateSuccessView(
                (RechargeDiamondSubFragment)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], Conversions.booleanValue(state[4]), (JoinPoint)state[5]);

		return ret;
	}
}
