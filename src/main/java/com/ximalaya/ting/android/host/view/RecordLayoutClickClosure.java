/*
 * Around-closure that replays a RecordLayout click by forwarding the state captured at
 * construction to RecordLayout.handleClick.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordLayoutClickClosure extends AroundClosure {
	public RecordLayoutClickClosure(Object[] closureState) {
		super(closureState);
	}
	@Override
	public Object run(Object[] state) {
		Object[] closureState = this.state;
		// The run argument is ignored. The stored array must hold the layout, the view and the
		// join point in that order, or the casts fail.
		RecordLayout.handleClick((RecordLayout) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
	}
}
