/*
 * Holds the listener, view and join point of a forgot-password click and, when run, calls
 * ForgetPasswordClickListener.openForgetPasswordWeb with them.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetPasswordClickClosure extends AroundClosure {
	public ForgetPasswordClickClosure(Object[] state) { super(state); }


	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order follows the array built in ForgetPasswordClickListener.onClick.
		ForgetPasswordClickListener.openForgetPasswordWeb((ForgetPasswordClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
