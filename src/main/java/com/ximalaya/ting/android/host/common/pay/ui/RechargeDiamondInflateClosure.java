/*
 * AspectJ around-advice closure for the fixed-package inflate in RechargeAdapter. run ignores its
 * argument, unpacks the six stored values in construction order, and returns
 * RechargeAdapter.inflateDiamondLayout's view.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class RechargeDiamondInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
	public RechargeDiamondInflateClosure(Object[] objectArray) {
		super(objectArray);
	}

	@Override
	public Object run(Object[] state) {
		Object[] values = this.state;
		return RechargeAdapter.inflateDiamondLayout((RechargeAdapter)values[0], (LayoutInflater)values[1], org.aspectj.runtime.internal.Conversions.intValue(values[2]), (ViewGroup)values[3], org.aspectj.runtime.internal.Conversions.booleanValue(values[4]), (JoinPoint)values[5]);
	}
}
