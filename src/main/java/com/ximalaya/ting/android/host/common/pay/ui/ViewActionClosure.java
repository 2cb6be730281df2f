/*
 * AspectJ around-advice closure for a click join point. run unpacks the stored span, clicked view
 * and join point, calls RechargeRuleClickSpan.openRuleUrl, and returns null.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class ViewActionClosure extends org.aspectj.runtime.internal.AroundClosure {
	public ViewActionClosure(Object[] objectArray) {
		super(objectArray);
	}

	@Override
	public Object run(Object[] state) {
		Object[] values = this.state;
		RechargeRuleClickSpan.openRuleUrl((RechargeRuleClickSpan)values[0], (View)values[1], (JoinPoint)values[2]);
		return null;
	}
}
