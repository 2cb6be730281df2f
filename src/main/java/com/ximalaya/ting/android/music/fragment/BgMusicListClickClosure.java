/*
 * Holds the fragment, view and join point for a click; run unpacks them in that order and calls
 * BgMusicListFragment.handleClick.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BgMusicListClickClosure extends AroundClosure {

	public BgMusicListClickClosure(Object[] booty) {
		super(booty);
	}

	@Override
	public Object run(Object[] stateAndArgs) {

		Object[] state = this.state;

		BgMusicListFragment.handleClick(
			(BgMusicListFragment) state[0],
			(View) state[1],
			(JoinPoint) state[2]);

		return null;

	}
}
