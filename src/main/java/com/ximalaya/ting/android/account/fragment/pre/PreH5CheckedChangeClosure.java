/*
 * Closure for the checked-change aspect. run() reads state as fragment, button, boxed checked flag
 * and join point, unboxes the flag with Conversions.booleanValue and calls
 * handleGenderCheckChanged; the order must match onCheckedChanged's array.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("ALL")
public class PreH5CheckedChangeClosure extends AroundClosure
{
	public PreH5CheckedChangeClosure(Object[] args){ super(args); }
	
	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		PreH5VoiceRecordFragment.handleGenderCheckChanged((PreH5VoiceRecordFragment) state[0] ,(CompoundButton) state[1] ,Conversions.booleanValue(state[2]) ,(JoinPoint) state[3]);
		return null;
	}
}
