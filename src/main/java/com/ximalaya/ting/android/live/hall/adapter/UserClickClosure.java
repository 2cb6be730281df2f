package com.ximalaya.ting.android.live.hall.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the row's click dispatch when the click aspect proceeds. State order is listener, view,
 * join point.
 */
public class UserClickClosure extends AroundClosure {

	public UserClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] paramsArray) {
		Object[] state = this.state;
		UserActionClickListener.dispatchClick((UserActionClickListener) (state[0]) , (View) (state[1]) , (JoinPoint) (state[2]) );
		return null;
	}

}
