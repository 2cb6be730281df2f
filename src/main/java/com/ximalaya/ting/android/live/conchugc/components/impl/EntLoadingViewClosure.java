package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State slots are: component, inflater, a value passed through Conversions, parent, another value passed
 * through Conversions, and the join point. The order must match the array the closure is built from.
 */
public class EntLoadingViewClosure extends AroundClosure {


	public EntLoadingViewClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		// Returns the inflated result to the caller of run.
		return EntLoadingComponent.inflateLoadingView((EntLoadingComponent)this.state[0],(LayoutInflater)this.state[1],org.aspectj.runtime.internal.Conversions.intValue(this.state[2]),(ViewGroup)this.state[3],org.aspectj.runtime.internal.Conversions.booleanValue(this.state[4]),(JoinPoint)this.state[5]);
	}
}
