/*
 * Defers a UGC header click so an around aspect can run it later; run unpacks the component,
 * clicked view and join point and calls handleHeaderClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComponentClickClosure extends AroundClosure {
	public ComponentClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$this) {
		Object[] temp = this.state;
		UGCHeaderComponent.handleHeaderClick((UGCHeaderComponent) temp[0],
				(View) temp[1], (JoinPoint) temp[2]);
		return null;
	}
}
