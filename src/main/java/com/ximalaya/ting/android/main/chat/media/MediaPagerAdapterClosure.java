/*
 * Closure for a page inflate: when the advice proceeds, run unpacks the six state slots (adapter,
 * inflater, layout id, container, attach flag, join point) in order and calls
 * MediaPagerAdapter.inflatePage.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaPagerAdapterClosure extends AroundClosure {
	public MediaPagerAdapterClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return MediaPagerAdapter.inflatePage((MediaPagerAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
	}
}
