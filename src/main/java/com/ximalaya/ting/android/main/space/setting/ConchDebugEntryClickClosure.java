/*
 * Carries a click's listener, view and join point through LambdaViewClickAspectJ and, when run,
 * hands them to NewAnswerDialogClickListener.handleClick.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchDebugEntryClickClosure extends AroundClosure {
	public ConchDebugEntryClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order is fixed by the caller: listener, view, join point.
		NewAnswerDialogClickListener.handleClick((NewAnswerDialogClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
