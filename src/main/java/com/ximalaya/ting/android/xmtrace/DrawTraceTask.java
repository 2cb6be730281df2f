/*
 * Runnable that exposes the page tree of a scrolled view for its draw listener, with the work
 * wrapped in CPU-monitor callbacks. The static join-point part is built once when the class loads
 * and is shared by every instance. Each run makes a fresh join point from it and brackets the
 * exposure call with beforeRun and afterRun.
 */
package com.ximalaya.ting.android.xmtrace;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;

class DrawTraceTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final ViewDrawListener listener;
    /**
     * Held weakly so a queued task does not keep the view alive. exposePageTree receives the
     * reference itself, not the view.
     */
    final WeakReference viewRef;

    static {
        initTracePoint();
    }

    DrawTraceTask(ViewDrawListener listener, WeakReference viewRef) {
        this.listener = listener;
        this.viewRef = viewRef;
    }

    // Static join point describing run() for the CPU monitor
    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewListenerManager.java", DrawTraceTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewListenerManager$ScrollViewInfo$2$1", "", "", "", "void"), 147);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            ScrollViewTraceManager.exposePageTree(listener.info, viewRef, listener.pageKey);
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }
}
