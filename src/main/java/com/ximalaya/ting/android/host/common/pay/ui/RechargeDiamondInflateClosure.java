package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class RechargeDiamondInflateClosure extends j.b.b.a.a_2 {
	public RechargeDiamondInflateClosure(Object[] objectArray) {
		super(objectArray);
	}

	@Override
	public Object run(Object[] state) {
		Object[] values = this.state;
		// Unpacks the values in the order getView packed them: adapter, inflater, resource,
		// parent, attach flag, join point.
		return RechargeAdapter.inflateDiamondLayout((RechargeAdapter)values[0], (LayoutInflater)values[1], j.b.b.a.e_2.f(values[2]), (ViewGroup)values[3], j.b.b.a.e_2.a(values[4]), (JoinPoint)values[5]);
	}
}
