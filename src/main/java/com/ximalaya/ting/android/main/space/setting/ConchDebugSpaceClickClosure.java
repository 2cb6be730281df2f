/*
 * Carries a click's listener, view and join point so that running it opens the space page typed
 * into ConchDebugSpaceClickListener's dialog.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchDebugSpaceClickClosure extends AroundClosure {
	public ConchDebugSpaceClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order is fixed by ConchDebugSpaceClickListener.onClick: listener, view, join
		// point.
		ConchDebugSpaceClickListener.openSpaceFromDebugInput((ConchDebugSpaceClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
