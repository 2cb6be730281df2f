/*
 * Runnable that forwards a page id, page name and property map to
 * ScrollViewTraceManager.exposePageViews. The call is wrapped in CPU-monitor beforeRun and
 * afterRun calls that share one join point per run. The join point's static part is built in the
 * class initializer, so it is ready before the first instance runs, and all instances share it.
 */
package com.ximalaya.ting.android.xmtrace;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

final class TraceReportTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final String pageId;
    final String pageName;
    /**
     * Raw map handed to exposePageViews as is; this task neither reads nor changes it.
     */
    final Map properties;

    static {
        initTracePoint();
    }

    TraceReportTask(String pageId, String pageName, Map properties) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.properties = properties;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", TraceReportTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$1", "", "", "", "void"), 143);
    }

    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            ScrollViewTraceManager.exposePageViews(pageId, pageName, properties);
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }

}
