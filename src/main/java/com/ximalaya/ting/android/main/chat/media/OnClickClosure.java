/*
 * Closure passed to the click advice of LambdaViewClickAspectJ: run unpacks the listener, view and
 * join point, calls performMediaClick, and returns null because a click yields no value.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
	public OnClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MediaItemClickListener.performMediaClick((MediaItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
