/*
 * Holds a click's fragment, view and join point and, when run, passes them to
 * TeenModePasswordFragment.handleClick.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeenModePasswordClickClosure extends AroundClosure {
	public TeenModePasswordClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// state[0] must be the TeenModePasswordFragment that owns the clicked view.
		TeenModePasswordFragment.handleClick((TeenModePasswordFragment)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
