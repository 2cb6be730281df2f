/*
 * Stores the listener, view and join point in its state array, and on run forwards them to
 * ToggleItemClickListener.onItemClicked and returns null.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToggleItemClickClosure extends AroundClosure{
	public ToggleItemClickClosure(Object[] state){ super(state); } 
	@Override
	public Object run(Object[] args){
		ToggleItemClickListener.onItemClicked((ToggleItemClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}
}
