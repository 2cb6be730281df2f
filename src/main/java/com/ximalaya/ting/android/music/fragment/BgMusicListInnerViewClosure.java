/*
 * Holds the pager adapter, inflater, layout id, parent and join point for a deferred inflation.
 * run unboxes the id with Conversions.intValue and returns the view from
 * BgMusicPagerAdapter.inflateView.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BgMusicListInnerViewClosure extends AroundClosure {

	public BgMusicListInnerViewClosure(Object[] booty) {
		super(booty);
	}

	@Override
	public Object run(Object[] stateAndArgs) {

		Object[] state = this.state;

		return BgMusicListFragment.BgMusicPagerAdapter.inflateView(
			(BgMusicListFragment.BgMusicPagerAdapter) state[0],
			(LayoutInflater) state[1],
			Conversions.intValue(state[2]),
			(ViewGroup) state[3],
			(JoinPoint) state[4]);

	}
}
