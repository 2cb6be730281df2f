/*
 * Closure for the click aspect: run() reads state as fragment, view and join point, the order
 * onClick builds, and calls PreH5VoiceRecordFragment.handleNextOrBirthClick.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("ALL")
public class PreH5ClickClosure extends AroundClosure
{
	public PreH5ClickClosure(Object[] args){ super(args); }
	
	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		PreH5VoiceRecordFragment.handleNextOrBirthClick((PreH5VoiceRecordFragment) state[0] ,(View) state[1] ,(JoinPoint) state[2]);
		return null;
	}
}
