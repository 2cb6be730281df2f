/*
 * AspectJ around-closure that, when run, calls SmsVerificationCodeFragment.handleViewClick with
 * the fragment, the clicked view and the join point held at indexes 0, 1 and 2 of its state.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsVerificationClickWrapper extends AroundClosure {

	public SmsVerificationClickWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SmsVerificationCodeFragment.handleViewClick((SmsVerificationCodeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
