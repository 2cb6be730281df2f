/*
 * Holds the room inflate arguments that EntHallMyRoomAdapter packed, and when LayoutInflaterAspect
 * proceeds, unpacks state indices 0 to 5 in that order and performs the inflate through
 * inflateRoomView.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RoomInflateClosure extends AroundClosure {

	public RoomInflateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] paramsArray) {
		Object[] state = this.state;
		return EntHallMyRoomAdapter.inflateRoomView((EntHallMyRoomAdapter) (state[0]) , (LayoutInflater) (state[1]) , Conversions.intValue(state[2]) , (ViewGroup) (state[3]) , Conversions.booleanValue(state[4]) , (JoinPoint) (state[5]) );
	}

}
