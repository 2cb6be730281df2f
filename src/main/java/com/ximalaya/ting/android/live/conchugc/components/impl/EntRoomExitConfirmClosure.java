/*
 * Lets LambdaViewClickAspectJ run the exit-confirm click body; run unpacks the listener, view and
 * join point and calls handleExit.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntRoomExitConfirmClosure extends AroundClosure {


	public EntRoomExitConfirmClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		// Slot order follows the array built in EntRoomExitConfirmListener.onClick.
		EntRoomExitConfirmListener.handleExit((EntRoomExitConfirmListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
		return null;
	}
}
