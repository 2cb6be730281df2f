/*
 * AspectJ around-closure that replays a grid item click. run calls
 * RechargeItemClickListener.handleItemClick with the listener, AdapterView, clicked view,
 * position, id and join point taken by index from its state, unboxing the int and long through
 * Conversions, and returns null.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
	public ItemClickClosure(Object[] state) {
		super(state);
	}
	 @Override
	 public Object run(Object[] args) {
	    Object[] state = this.state;
	    RechargeDiamondSubFragment.RechargeItemClickListener.handleItemClick(
                (RechargeDiamondSubFragment.RechargeItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);

		return null;
	}
}
