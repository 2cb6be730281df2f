/*
 * Posted task that shows the topic guide from EntNewUserGuideManager, anchored on the header
 * component's playRuleView and rootView. CpuAspect before and after calls on a join point for run
 * surround the work.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.conchugc.manager.EntNewUserGuideManager;

import org.aspectj.lang.JoinPoint;

class HeaderRoomUpdateRunnable implements Runnable {

	// Join point for CPU monitoring of run()
	private static JoinPoint.StaticPart runJoinPoint = null;

	final EntHeaderComponent headerComponent;

	static {
		initJoinPoints();
	}

	HeaderRoomUpdateRunnable(EntHeaderComponent headerComponent) {
		this.headerComponent = headerComponent;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchUgcHeaderComponent.java", HeaderRoomUpdateRunnable.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$5",
						"", "", "", "void"), 214);
	}

	@Override
	public void run() {
		JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
		// The finally block pairs afterRun with beforeRun, so afterRun still runs when beforeRun
		// or showTopicGuide throws.
		try {
			CpuAspect.aspectOf().beforeRun(point);
			EntNewUserGuideManager.getInstance().showTopicGuide(headerComponent.playRuleView,
					headerComponent.rootView);
		} finally {
			CpuAspect.aspectOf().afterRun(point);
		}
	}
}
