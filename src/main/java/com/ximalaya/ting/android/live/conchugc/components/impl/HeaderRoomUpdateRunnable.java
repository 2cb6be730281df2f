package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.conchugc.manager.EntNewUserGuideManager;

import org.aspectj.lang.JoinPoint;

/**
 * Shows the topic guide for playRuleView inside rootView.
 */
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
		j.b.b.b.e_2 factory = new j.b.b.b.e_2("ConchUgcHeaderComponent.java", HeaderRoomUpdateRunnable.class);
		runJoinPoint = factory.b("method-execution",
				factory.b("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$5",
						"", "", "", "void"), 214);
	}

	@Override
	public void run() {
		JoinPoint point = j.b.b.b.e_2.a(runJoinPoint, this, this);
		// afterRun sits in finally so that it always pairs with beforeRun, even when showing the
		// guide throws.
		try {
			CpuAspect.aspectOf().beforeRun(point);
			EntNewUserGuideManager.getInstance().showTopicGuide(headerComponent.playRuleView,
					headerComponent.rootView);
		} finally {
			CpuAspect.aspectOf().afterRun(point);
		}
	}
}
