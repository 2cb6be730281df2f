/*
 * Closure handed to the click aspect: when run, it unpacks its state array as listener, view and
 * join point, and calls CancelLoginClickListener.cancelAndFinish.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("ALL")
public class CancelLoginClickClosure extends AroundClosure
{
	public CancelLoginClickClosure(Object[] args){ super(args); }
	
	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		CancelLoginClickListener.cancelAndFinish((CancelLoginClickListener) state[0] ,(View) state[1] ,(JoinPoint) state[2]);
		return null;
	}
}
