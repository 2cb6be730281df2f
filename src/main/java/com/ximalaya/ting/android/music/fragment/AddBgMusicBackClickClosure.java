/*
 * Holds the state captured by AddBgMusicBackClickListener.onClick so the click aspect can run the
 * handler later; run unpacks the listener, view and join point and calls handleClick.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddBgMusicBackClickClosure extends AroundClosure {

	public AddBgMusicBackClickClosure(Object[] booty) {
		super(booty);
	}

	@Override
	public Object run(Object[] stateAndArgs) {

		Object[] state = this.state;

		AddBgMusicBackClickListener.handleClick(
			(AddBgMusicBackClickListener) state[0],
			(View) state[1],
			(JoinPoint) state[2]);

		return null;

	}
}
