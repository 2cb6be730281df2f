/*
 * Wraps a no-content retry click so LambdaViewClickAspectJ can run its body; run unpacks the
 * listener, view and join point.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntLoadingNoContentRetryClosure extends AroundClosure {


	public EntLoadingNoContentRetryClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		// Slot order must match the array built in EntLoadingNoContentRetryListener.onClick; the
		// body returns nothing, so run returns null.
		EntLoadingNoContentRetryListener.retryClick((EntLoadingNoContentRetryListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
		return null;
	}
}
