/*
 * AspectJ around-closure that, when run, calls RechargeDiamondSubFragment.handleClick with the
 * fragment, clicked view and join point held in its state array, and returns null.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RechargeFragmentClickClosure extends AroundClosure {
	public RechargeFragmentClickClosure(Object[] state) {
		super(state);
	}
	 @Override
	 public Object run(Object[] args) {
	    Object[] state = this.state;
	    RechargeDiamondSubFragment.handleClick((RechargeDiamondSubFragment)state[0], (View)state[1], (JoinPoint)state[2]);

		return null;
	}
}
