/*
 * AspectJ around-closure that, when run, calls
 * NewUserLoginTipClickListener.trackAndShowLoginActivity with the listener, the clicked view and
 * the join point held at indexes 0, 1 and 2 of its state.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickWrapper extends AroundClosure {

	public LoginClickWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NewUserLoginTipClickListener.trackAndShowLoginActivity((NewUserLoginTipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
