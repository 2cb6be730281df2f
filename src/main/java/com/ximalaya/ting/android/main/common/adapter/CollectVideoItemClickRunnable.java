/*
 * Runnable that reports a click on a collected video item to the container's adapter contract,
 * with CPU monitoring around the work. run builds a join point from the static descriptor made at
 * class load and calls CpuAspect.beforeRun. It then forwards the container's detail content to
 * onReportItemClick. afterRun is called in a finally block, so it runs even if reporting throws.
 */
package com.ximalaya.ting.android.main.common.adapter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectVideoItemClickRunnable implements Runnable {
	final CollectDynamicAdapter.CollectVideoContainer container;

	private static JoinPoint.StaticPart runJoinPoint = null;

	static {
		initPointcut();
	}

	CollectVideoItemClickRunnable(CollectDynamicAdapter.CollectVideoContainer paramCollectVideoContainer) {
		this.container = paramCollectVideoContainer;
	}

	private static void initPointcut() {
		Factory joinPointFactory = new Factory(
				"CollectDynamicAdapter.java", CollectVideoItemClickRunnable.class);
		runJoinPoint = joinPointFactory
				.makeSJP("method-execution",
						joinPointFactory
								.makeMethodSig("1",
										"run",
										"com.ximalaya.ting.android.main.common.adapter.CollectDynamicAdapter$CollectVideoContainer$1",
										"", "", "", "void"), 173);
	}

	@Override
	public void run() {
		JoinPoint joinPoint = Factory.makeJP(runJoinPoint,
				this, this);
		try {
			CpuAspect.getInstance().beforeRun(joinPoint);
			this.container.mAdapterContractInterface
					.onReportItemClick(this.container.mDetailContent);
			return;
		} finally {
			CpuAspect.getInstance().afterRun(joinPoint);
		}
	}
}
