package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls the medal click body with the holder, clicked view and join point from state. Always
 * returns null.
 */
public class MedalItemClickClosure extends AroundClosure {

	public MedalItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MedalDecorateAdapter.MedalDecorateViewHolder.onItemClicked((MedalDecorateAdapter.MedalDecorateViewHolder)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
