/*
 * Defers a header info click so the click aspect can run it later; run unpacks listener, view and
 * join point and calls HeaderInfoClickListener.handleClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderInfoClickClosure extends AroundClosure {
	public HeaderInfoClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$this) {
		Object[] temp = this.state;
		HeaderInfoClickListener.handleClick((HeaderInfoClickListener) temp[0],
				(View) temp[1], (JoinPoint) temp[2]);
		return null;
	}
}
