/*
 * AspectJ around-closure for a click. run reads the holder, clicked view and join point from its
 * captured state and calls MedalDecorateWearViewHolder.handleItemClick, returning null because the
 * click body returns nothing.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DecorateListItemClickClosure extends AroundClosure {

	public DecorateListItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MedalDecorateWearAdapter.MedalDecorateWearViewHolder.handleItemClick((MedalDecorateWearAdapter.MedalDecorateWearViewHolder)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
