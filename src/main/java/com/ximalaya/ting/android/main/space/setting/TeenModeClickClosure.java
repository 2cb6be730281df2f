/*
 * Holds a click's fragment, view and join point and, when run, passes them to
 * TeenModeFragment.handleClick.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeenModeClickClosure extends AroundClosure {
	public TeenModeClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// state[0] must be the TeenModeFragment whose view was clicked.
		TeenModeFragment.handleClick((TeenModeFragment)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
