/*
 * Performs the deferred row inflation for RecentDecorateAdapter when LayoutInflaterAspect
 * proceeds. It unboxes the six state entries in the order onCreateViewHolder stored them and
 * returns the view from inflateItemView.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecentDecorateInflateClosure extends AroundClosure {
	public RecentDecorateInflateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecentDecorateAdapter adapter = (RecentDecorateAdapter) state[0];
		LayoutInflater inflater = (LayoutInflater) state[1];
		// The layout id and attach flag were boxed when stored and are unboxed back to primitives
		// here.
		int layoutId = Conversions.intValue(state[2]);
		ViewGroup parent = (ViewGroup) state[3];
		boolean attachToRoot = Conversions.booleanValue(state[4]);
		JoinPoint joinPoint = (JoinPoint) state[5];
		return RecentDecorateAdapter.inflateItemView(adapter, inflater, layoutId, parent, attachToRoot, joinPoint);
	}
}
