/*
 * Defers a header toggle click so the click aspect can run it later; run unpacks listener, view
 * and join point and calls HeaderToggleClickListener.handleClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderToggleClickClosure extends AroundClosure {
	public HeaderToggleClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$this) {
		Object[] temp = this.state;
		HeaderToggleClickListener.handleClick(
				(HeaderToggleClickListener) temp[0], (View) temp[1],
				(JoinPoint) temp[2]);
		return null;
	}
}
