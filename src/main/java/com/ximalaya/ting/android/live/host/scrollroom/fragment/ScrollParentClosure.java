/*
 * Wraps a click advice call: run ignores its argument and passes the stored fragment, view and
 * join point to the fragment's logClick, then returns null.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class ScrollParentClosure extends org.aspectj.runtime.internal.AroundClosure {
	public ScrollParentClosure(Object[] clarifiedParams) {
		super(clarifiedParams);
	}

	@Override
	public Object run(Object[] state) {
		Object[] clarifiedParams = this.state;
		ScrollParentBaseFragment.logClick(
			(ScrollParentBaseFragment) clarifiedParams[0],
			(View) clarifiedParams[1], (JoinPoint) clarifiedParams[2]);
		return null;
	}
}
