/*
 * Carries a list-row click through AspectJ around advice. When the advice proceeds, it calls
 * PopItemClickHandler.handleClick with the stored handler, view and join point.
 */
package com.ximalaya.ting.android.host.view.popwindow;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class PopItemClickClosure extends AroundClosure {
	public PopItemClickClosure(Object[] state) {
		super(state);
	}

	/* Method invoked by around advice */
	@Override
	public Object run(Object[] args) {
		// The order {handler, view, join point} must match the array built in
		// PopItemClickHandler.onClick, and the args parameter is ignored.
		Object[] state = this.state;
		PopItemClickHandler.handleClick((PopItemClickHandler) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
