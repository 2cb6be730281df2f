/*
 * Runs the real click handling when the click aspect proceeds. It takes the listener, view and
 * join point from state, in the order RecentDecorateClickListener.onClick stored them, and calls
 * handleClick. It returns null because onClick returns nothing.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecentDecorateClickClosure extends AroundClosure {
	public RecentDecorateClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecentDecorateClickListener listener = (RecentDecorateClickListener) state[0];
		View view = (View) state[1];
		JoinPoint joinPoint = (JoinPoint) state[2];
		RecentDecorateClickListener.handleClick(listener, view, joinPoint);
		return null;
	}
}
