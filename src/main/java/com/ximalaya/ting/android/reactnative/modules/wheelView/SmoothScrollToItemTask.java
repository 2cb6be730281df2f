/*
 * Smoothly scrolls a wheel to the vertical offset of a given item index, run as a posted task with
 * CPU-monitor aspect calls around it.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SmoothScrollToItemTask implements Runnable {

	final WheelView wheelView;
	final int finalPostion;

	SmoothScrollToItemTask(WheelView wheelView, int finalPostion) {
		this.wheelView = wheelView;
		this.finalPostion = finalPostion;
	}

	@Override
	public void run() {
		JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
		try {
			CpuAspect.aspectOf().beforeMethodExecution(joinPoint);
			// The offset is the index times the row height: finalPostion 3 with itemHeight 50
			// scrolls to y = 150, and x stays 0.
			wheelView.smoothScrollTo(0, finalPostion * wheelView.itemHeight);
		} finally {
			CpuAspect.aspectOf().afterMethodExecution(joinPoint);
		}
	}

	private static JoinPoint.StaticPart runJoinPoint = null;

	static {
		Factory joinPointFactory = new Factory(
				"WheelView.java", SmoothScrollToItemTask.class);
		runJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.reactnative.modules.wheelView.WheelView$2", "", "", "", "void"), 247);
	}
}
