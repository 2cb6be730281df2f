/*
 * Closure handed to LayoutInflaterAspect for a grid cell inflate: when the advice proceeds, run
 * unpacks the six state slots in order (adapter, inflater, layout id, parent, attach flag, join
 * point) and calls MediaGridAdapter.inflateItemView.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaGridAdapterClosure extends AroundClosure {
	public MediaGridAdapterClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return MediaGridAdapter.inflateItemView((MediaGridAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
	}
}
