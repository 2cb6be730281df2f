/*
 * Closure for the around-advice on the friends PK mode view's inflate call. Its run unpacks the
 * view, inflater, int argument, parent and join point, performs the inflation through
 * inflate_aroundBody0 and returns the result.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FriendsPkModeInflateClosure extends AroundClosure {
	public FriendsPkModeInflateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Conversions.intValue unboxes the int stored as an Object in the state array.
		return AbsFriendsPkModeView.inflate_aroundBody0((AbsFriendsPkModeView)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
	}
}
