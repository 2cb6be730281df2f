/*
 * Around closure for the holder inflation without an attach flag: run takes holder, inflater, int,
 * parent and join point from state slots 0 to 4 and passes them to
 * SlideRoomAdapter.ItemViewHolder.inflateView.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class CreateHolderViewClosure2 extends AroundClosure {
	public CreateHolderViewClosure2(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Returns whatever inflateView returns; the run parameter itself is never read.
		return SlideRoomAdapter.ItemViewHolder.inflateView((SlideRoomAdapter.ItemViewHolder) this.state[0],
				(LayoutInflater) this.state[1],
				Conversions.intValue(this.state[2]),
				(ViewGroup) this.state[3],
				(JoinPoint) this.state[4]);
	}
}
