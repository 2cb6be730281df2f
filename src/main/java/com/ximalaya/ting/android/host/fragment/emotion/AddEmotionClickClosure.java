/*
 * Carries the listener, clicked view and join point in its state array, and when run passes them
 * to AddEmotionClickListener.onAddClicked and returns null.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddEmotionClickClosure extends AroundClosure{
	public AddEmotionClickClosure(Object[] state){ super(state); } 
	@Override
	public Object run(Object[] args){
		AddEmotionClickListener.onAddClicked((AddEmotionClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}
}
