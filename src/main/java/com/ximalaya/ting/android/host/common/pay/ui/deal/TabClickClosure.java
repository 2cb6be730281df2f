/*
 * Holds a tab click as its state array; when run, it unpacks that array and performs
 * TabClickListener.selectTab.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClickClosure extends AroundClosure {
	public TabClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The element order (listener, view, join point) must match the array built in
		// TabClickListener.onClick.
		TabClickListener.selectTab((TabClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
