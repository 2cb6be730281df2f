/*
 * Periodic task that checks the header component's onlineRequesting flag and its messageManager.
 * When the flag is true and the manager is set, it asks for the room online count with an
 * OnlineCountCallback. It then posts the component's onlineCountRunnable again 15 seconds later.
 * CpuAspect calls surround each run.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;

class OnlineCountRequestRunnable implements Runnable {
	// Join point for CPU monitoring of run()
	private static JoinPoint.StaticPart runJoinPoint = null;

	final EntHeaderComponent headerComponent;

	static {
		initJoinPoints();
	}

	OnlineCountRequestRunnable(EntHeaderComponent headerComponent) {
		this.headerComponent = headerComponent;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchUgcHeaderComponent.java", OnlineCountRequestRunnable.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$9",
						"", "", "", "void"), 545);
	}

	@Override
	public void run() {
		JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
		try {
			CpuAspect.aspectOf().beforeRun(point);
			LiveHelper.Logger2.log("online-count: mReqOnlineCountRunnable run ");
			// When either check fails, nothing is requested and nothing is reposted, so clearing
			// either one stops both the request and the repost at the next run.
			if (headerComponent.onlineRequesting && headerComponent.messageManager != null) {
				headerComponent.messageManager.reqRoomOnlineCount(new OnlineCountCallback(this));
				// 15000 ms is the delay before the next posted run.
				headerComponent.handler.postDelayed(headerComponent.onlineCountRunnable, 15000);
			}
		} finally {
			CpuAspect.aspectOf().afterRun(point);
		}
	}
}
