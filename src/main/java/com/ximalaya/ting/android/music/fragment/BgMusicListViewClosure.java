package com.ximalaya.ting.android.music.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Inflation closure. Its state is {fragment, inflater, boxed layout id, parent, joinPoint}, and
 * the id is unboxed with Conversions.intValue.
 */
public class BgMusicListViewClosure extends AroundClosure {

	public BgMusicListViewClosure(Object[] booty) {
		super(booty);
	}

	@Override
	public Object run(Object[] stateAndArgs) {

		Object[] state = this.state;

		return BgMusicListFragment.inflateView(
			(BgMusicListFragment) state[0],
			(LayoutInflater) state[1],
			Conversions.intValue(state[2]),
			(ViewGroup) state[3],
			(JoinPoint) state[4]);

	}
}
