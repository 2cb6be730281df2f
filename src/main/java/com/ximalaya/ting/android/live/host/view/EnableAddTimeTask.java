/*
 * Runnable that re-enables adding time on the friends PK mode view, wrapping that call between the
 * CPU monitor aspect's beforeRun and afterRun hooks. The static join point is built once when the
 * class loads and reused for each run.
 */
package com.ximalaya.ting.android.live.host.view;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnableAddTimeTask implements Runnable {
	private static JoinPoint.StaticPart runStaticPart = null;
	final AbsFriendsPkModeView view;

	static {
		initStaticPart();
	}

	EnableAddTimeTask(AbsFriendsPkModeView view) {
		this.view = view;
	}

	// Static join point describing run, used by the cpu monitor aspect.
	private static void initStaticPart() {
		Factory factory = new Factory("AbsFriendsPkModeView.java", EnableAddTimeTask.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$7", "", "", "", "void"),
				277);
	}

	@Override
	public void run() {
		// afterRun sits in finally, so the monitor's after hook fires even if beforeRun or
		// enableAddTime throws.
		JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
		try {
			CpuAspect.aspectOf().beforeRun(joinPoint);
			this.view.enableAddTime();
		} finally {
			CpuAspect.aspectOf().afterRun(joinPoint);
		}
	}
}
