/*
 * Holds the listener, view and join point in its state array, and on run forwards them to
 * DeleteClickListener.onDeleteClicked and returns null.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeleteClickClosure extends AroundClosure{
	public DeleteClickClosure(Object[] state){ super(state); } 
	@Override
	public Object run(Object[] args){
		DeleteClickListener.onDeleteClicked((DeleteClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}
}
