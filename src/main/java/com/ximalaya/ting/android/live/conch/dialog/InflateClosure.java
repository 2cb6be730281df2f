/*
 * Around closure that the layout inflater aspect runs to do the real inflate. It unpacks dialog,
 * inflater, boxed layout id, root and join point from this.state, in that order, and calls
 * KickOutTimeSelectDialog.inflateLayout, ignoring the run argument.
 */
package com.ximalaya.ting.android.live.conch.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
	public InflateClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] restState = this.state;
		return KickOutTimeSelectDialog.inflateLayout((KickOutTimeSelectDialog) restState[0],
				(LayoutInflater) restState[1],
				Conversions.intValue(restState[2]),
				(ViewGroup) restState[3],
				(JoinPoint) restState[4]);
	}
}
