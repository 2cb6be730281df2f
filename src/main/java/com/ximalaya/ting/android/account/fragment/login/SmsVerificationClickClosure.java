/*
 * Closure passed to the click aspect; run() unpacks state as listener, view and join point, in
 * that order, calls SmsVerificationClickListener.handleSmsClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("ALL")
public class SmsVerificationClickClosure extends AroundClosure
{
	public SmsVerificationClickClosure(Object[] args){ super(args); }
	
	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		SmsVerificationClickListener.handleSmsClick((SmsVerificationClickListener) state[0] ,(View) state[1] ,(JoinPoint) state[2]);
		return null;
	}
}
