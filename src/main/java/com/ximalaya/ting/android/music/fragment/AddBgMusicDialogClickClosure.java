/*
 * Holds the dialog, view and join point captured in AddBgMusicDialog.onClick; run unpacks them in
 * that order and calls AddBgMusicDialog.handleClick.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddBgMusicDialogClickClosure extends AroundClosure {

	public AddBgMusicDialogClickClosure(Object[] booty) {
		super(booty);
	}

	@Override
	public Object run(Object[] stateAndArgs) {

		Object[] state = this.state;

		AddBgMusicDialog.handleClick(
			(AddBgMusicDialog) state[0],
			(View) state[1],
			(JoinPoint) state[2]);

		return null;

	}
}
