/*
 * Posted task that starts the header title scrolling with the given text, sized against the title
 * view's current measurements. CpuAspect calls surround the work.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class MarqueeTextRunnable implements Runnable {
	// Join point for CPU monitoring of run()
	private static JoinPoint.StaticPart runJoinPoint = null;

	/**
	 * Text captured at construction. If it is null or empty, run does nothing besides the CPU
	 * monitoring calls.
	 */
	final String text;

	final EntHeaderComponent headerComponent;

	static {
		initJoinPoints();
	}

	MarqueeTextRunnable(EntHeaderComponent headerComponent, String text) {
		this.headerComponent = headerComponent;
		this.text = text;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchUgcHeaderComponent.java", MarqueeTextRunnable.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$8",
						"", "", "", "void"), 414);
	}

	@Override
	public void run() {
		JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
		try {
			CpuAspect.aspectOf().beforeRun(point);
			if (!TextUtils.isEmpty(text)) {
				// Passes the view's measured width and height so the scroll is set up for its
				// laid-out size; before the view has been measured both values are 0.
				headerComponent.titleView.setTextViewWidthAndHeight(headerComponent.titleView.getMeasuredWidth(), headerComponent.titleView.getMeasuredHeight());
				headerComponent.titleView.setTextStr(text);
				// The text is set before scrolling starts, so the scroll uses the new string.
				headerComponent.titleView.startScroll();
			}
		} finally {
			CpuAspect.aspectOf().afterRun(point);
		}
	}
}
