/*
 * AspectJ around closure that replays a holder view inflation. run ignores its argument and
 * unpacks the state array given at construction into
 * SlideRoomAdapter.ItemViewHolder.inflateAttachedView, in the slot order holder, inflater, int,
 * parent, boolean and join point.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class CreateHolderViewClosure extends AroundClosure {
	public CreateHolderViewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Conversions turns the boxed slots 2 and 4 back into an int and a boolean.
		return SlideRoomAdapter.ItemViewHolder.inflateAttachedView((SlideRoomAdapter.ItemViewHolder) this.state[0],
				(LayoutInflater) this.state[1],
				Conversions.intValue(this.state[2]),
				(ViewGroup) this.state[3],
				Conversions.booleanValue(this.state[4]),
				(JoinPoint) this.state[5]);
	}
}
