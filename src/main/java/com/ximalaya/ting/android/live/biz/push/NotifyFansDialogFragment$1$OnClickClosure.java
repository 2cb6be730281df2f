/*
 * When run by an aspect, it unpacks the listener, the clicked View and the JoinPoint from state
 * slots 0, 1 and 2 and calls NotifyFansDialogFragment$1.onClickBody; it returns null because that
 * body is void.
 */
package com.ximalaya.ting.android.live.biz.push;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NotifyFansDialogFragment$1$OnClickClosure extends AroundClosure
{
	public NotifyFansDialogFragment$1$OnClickClosure(Object[] state) { super(state); }
	@Override
	public Object run(Object[] state){
		Object[] state$ = this.state;
		com.ximalaya.ting.android.live.biz.push.NotifyFansDialogFragment$1.onClickBody((NotifyFansDialogFragment$1) state$[0], (View) state$[1], (JoinPoint) state$[2]);
		return null;
	}
}
