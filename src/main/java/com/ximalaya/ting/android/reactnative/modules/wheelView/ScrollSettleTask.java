/*
 * Runs when a wheel may have stopped scrolling. If the scroll position moved since the last check,
 * it records the new position and checks again after settleDelay. Otherwise it snaps toward the
 * nearest item, or, when already aligned, sets messageCount and notifies listeners. Each run is
 * bracketed by CPU-monitor aspect calls.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScrollSettleTask implements Runnable {

	final WheelView wheelView;

	ScrollSettleTask(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void run() {
		JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
		try {
			CpuAspect.aspectOf().beforeMethodExecution(joinPoint);
			int scrollY = wheelView.getScrollY();
			// A nonzero difference means the view is still moving; lastScrollY holds the position
			// saved at the previous check.
			int offset = wheelView.lastScrollY - scrollY;
			if (offset != 0) {
				// 如果发现未停止滚动，延迟一定时间后再判断一次
				wheelView.lastScrollY = wheelView.getScrollY();
				wheelView.postDelayed(wheelView.settleRunnable, wheelView.settleDelay);
				return;
			}

			// 已停止滚动：对齐到最近的条目
			int remainder = (wheelView.lastScrollY % wheelView.itemHeight);
			int divided = wheelView.lastScrollY / wheelView.itemHeight;
			if (remainder == 0) {
				wheelView.messageCount = wheelView.firstIndex + divided;
				wheelView.notifySelected();
			} else {
				if (remainder > wheelView.itemHeight / 2) {
					wheelView.post(new SnapForwardRunnable(this, remainder, divided));
				} else {
					wheelView.post(new SnapBackwardRunnable(this, remainder, divided));
				}

			}
		} finally {
			CpuAspect.aspectOf().afterMethodExecution(joinPoint);
		}
	}

	private static JoinPoint.StaticPart runJoinPoint = null;

	static {
		Factory joinPointFactory = new Factory(
				"WheelView.java", ScrollSettleTask.class);
		runJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.reactnative.modules.wheelView.WheelView$1", "", "", "", "void"), 79);
	}
}
