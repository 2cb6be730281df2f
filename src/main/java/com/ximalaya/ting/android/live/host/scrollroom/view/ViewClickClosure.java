/*
 * Around closure that completes a click from ScrollHolderClickListener: run ignores its own
 * argument, reads listener, view and join point from state slots 0 to 2, calls handleClick and
 * returns null.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ViewClickClosure extends AroundClosure {
	public ViewClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		ScrollHolderClickListener.handleClick((ScrollHolderClickListener) this.state[0]
		/*this*/,(View) this.state[1]
		/*v*/,(JoinPoint) this.state[2]);
		return null;
	}
}
