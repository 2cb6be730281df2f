/*
 * Around closure that replays the adapter's own inflation: the state array from construction
 * supplies adapter, inflater, int, parent and join point, in slots 0 to 4, to
 * SlideRoomAdapter.inflateView, and run returns its result.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class CreateViewClosure extends AroundClosure {
	public CreateViewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		return SlideRoomAdapter.inflateView((SlideRoomAdapter) this.state[0],
				(LayoutInflater) this.state[1],
				Conversions.intValue(this.state[2]),
				(ViewGroup) this.state[3],
				(JoinPoint) this.state[4]);
	}
}
