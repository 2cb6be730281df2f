/*
 * Closure for MediaLayout's inflate: run unpacks the five state slots (layout, inflater, layout
 * id, root, join point) and calls MediaLayout.inflateLayout, whose result the advice returns.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaLayoutClosure extends AroundClosure {
	public MediaLayoutClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return MediaLayout.inflateLayout((MediaLayout) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
	}
}
