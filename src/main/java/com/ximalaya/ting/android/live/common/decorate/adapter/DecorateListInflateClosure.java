/*
 * AspectJ around-closure for an inflate call. When the advice proceeds, run reads the six captured
 * values (adapter, inflater, layout id, parent, attach flag, join point), unboxes the int and
 * boolean, and passes them to MedalDecorateWearAdapter.inflateItemView, returning its result.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DecorateListInflateClosure extends AroundClosure {

	public DecorateListInflateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return MedalDecorateWearAdapter.inflateItemView((MedalDecorateWearAdapter)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], Conversions.booleanValue(state[4]), (JoinPoint)state[5]);
	}
}
