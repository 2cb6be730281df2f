/*
 * Keeps the listener, view and join point in its state array, and on run forwards them to
 * EditModeClickListener.onEditModeClicked and returns null.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditModeClickClosure extends AroundClosure{
	public EditModeClickClosure(Object[] state){ super(state); } 
	@Override
	public Object run(Object[] args){
		EditModeClickListener.onEditModeClicked((EditModeClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}
}
