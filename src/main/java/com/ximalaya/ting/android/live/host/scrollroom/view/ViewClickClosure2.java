package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ViewClickClosure2 extends AroundClosure {
	public ViewClickClosure2(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		ScrollHolderClickListener2.handleClick((ScrollHolderClickListener2) this.state[0]
		/*this*/,(View) this.state[1]
		/*v*/,(JoinPoint) this.state[2]);
		return null;
	}
}
