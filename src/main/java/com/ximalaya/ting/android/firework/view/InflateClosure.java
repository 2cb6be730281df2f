/*
 * Carries the arguments of a layout inflate so LayoutInflaterAspect can proceed with it; run reads
 * the state array in the order FireworkDialogFragment builds it and calls inflateLayout.
 */
package com.ximalaya.ting.android.firework.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
	public InflateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		return FireworkDialogFragment.inflateLayout((FireworkDialogFragment) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
	}
}
