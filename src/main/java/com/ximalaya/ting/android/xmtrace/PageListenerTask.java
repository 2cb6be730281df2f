/*
 * Runnable that adds a new ViewPager exposure listener, built from the stored page id, name and
 * title, to the given pager. Like the other trace tasks, it builds a join point from a class-wide
 * static part set in the static initializer. The work runs between CPU-monitor beforeRun and
 * afterRun calls.
 */
package com.ximalaya.ting.android.xmtrace;

import androidx.viewpager.widget.ViewPager;

import org.aspectj.lang.JoinPoint;

final class PageListenerTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final ViewPager pager;
    final String pageId;
    final String pageName;
    final String pageTitle;

    static {
        initTracePoint();
    }

    PageListenerTask(ViewPager pager, String pageId, String pageName, String pageTitle) {
        this.pager = pager;
        this.pageId = pageId;
        this.pageName = pageName;
        this.pageTitle = pageTitle;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", PageListenerTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$2", "", "", "", "void"), 514);
    }

    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            // Each run registers a fresh listener instance, so running the task twice on one pager
            // leaves two listeners that both receive page changes.
            pager.addOnPageChangeListener(new ScrollViewTraceManager.ViewPagerExposureListener(pageId, pageName, pageTitle, pager));
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }
}
