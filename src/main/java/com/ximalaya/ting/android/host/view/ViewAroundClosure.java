/*
 * An AspectJ around-closure whose run method reads the state array captured at construction as the
 * ImageClickListener, the clicked View and the JoinPoint, in that order, then calls
 * ImageClickListener.handleClick with them and returns null.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewAroundClosure extends AroundClosure {

	public ViewAroundClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		ImageClickListener.handleClick((ImageClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
