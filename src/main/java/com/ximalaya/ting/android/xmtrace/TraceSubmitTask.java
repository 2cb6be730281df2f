/*
 * Runnable that has ScrollViewTraceManager.traceScrollViews trace a page's scroll views. The page
 * key and title come from a scroll trace node, and the property map and page id are passed
 * alongside. A static join-point part, built once in the class initializer, lets each run report
 * to the CPU monitor through paired beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.xmtrace;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

final class TraceSubmitTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final ScrollViewTraceManager.ScrollTraceNode info;
    final Map properties;
    final String pageId;

	static {
		initTracePoint();
	}

    TraceSubmitTask(ScrollViewTraceManager.ScrollTraceNode info, Map properties, String pageId) {
        this.info = info;
        this.properties = properties;
        this.pageId = pageId;
    }

	private static void initTracePoint()
	{
		org.aspectj.runtime.reflect.Factory factory;
		factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", TraceSubmitTask.class);
		tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$4", "", "", "", "void"), 774);
	}

	public void run() {
		org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
		try {
			com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
			// info must be non-null here. Its pageKey and title are read when the task runs, not
			// when it is built.
			ScrollViewTraceManager.traceScrollViews(info.pageKey, info.title, properties, pageId);
		} finally {
			com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
		}
	}

}
