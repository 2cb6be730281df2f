/*
 * AspectJ around-closure that, when run, calls VerifyIdentidyFragment.onLoginClick with the
 * fragment, the clicked view and the join point held at indexes 0, 1 and 2 of its state.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyIdentityClickWrapper extends AroundClosure {

	public VerifyIdentityClickWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		VerifyIdentidyFragment.onLoginClick((VerifyIdentidyFragment) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
