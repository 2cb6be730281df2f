/*
 * Around-closure whose run discards its arguments and replays the captured state into
 * TalkViewAdapter.inflatePicMine, returning the inflated view.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PicMineInflateClosure extends AroundClosure {

	public PicMineInflateClosure(Object[] clArgs) {
		super(clArgs);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		// The state array must be laid out as adapter, inflater, layout id, parent, attach flag,
		// join point.
		Object[] state = (Object[]) this.state;
		return TalkViewAdapter.inflatePicMine((TalkViewAdapter) state[0], (LayoutInflater) state[1],
				Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]),
				(JoinPoint) state[5]);
	}
}
