/*
 * Holds a click's listener, view and join point so that running it performs
 * ConchDebugPlayClickListener's play action.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchDebugPlayClickClosure extends AroundClosure {
	public ConchDebugPlayClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Indexes match the array built in ConchDebugPlayClickListener.onClick: {this, v, point}.
		ConchDebugPlayClickListener.playConchEntFromDebugInput((ConchDebugPlayClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
