/*
 * Runnable that walks a map of scroll-view infos and exposes the page tree of each view that is
 * still attached to a parent. Missing or detached views are released instead. The whole pass runs
 * between CPU-monitor beforeRun and afterRun, on a join point built from the class-wide static
 * part set at class load.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

final class ViewInfoFlushTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final Map viewInfos;

    static {
        initTracePoint();
    }

    ViewInfoFlushTask(Map viewInfos) {
        this.viewInfos = viewInfos;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", ViewInfoFlushTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$6", "", "", "", "void"), 913);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            Iterator iterator = viewInfos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ScrollViewListenerManager.ScrollViewInfo scrollViewInfo = (ScrollViewListenerManager.ScrollViewInfo) entry.getValue();
                // Null values are skipped without calling release.
                if (scrollViewInfo == null) {
                    continue;
                }
                // Views no longer attached are released instead of traced
                if (scrollViewInfo.view == null || scrollViewInfo.view.getParent() == null) {
                    // This loop does not remove the entry from viewInfos; it only calls release.
                    scrollViewInfo.release();
                    continue;
                }
                WeakReference wrTvg = new WeakReference((ViewGroup) scrollViewInfo.view);
                // The third argument here is the fixed string "1". DrawTraceTask passes its
                // listener's page key in the same position.
                ScrollViewTraceManager.exposePageTree(scrollViewInfo, wrTvg, "1");
            }
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }

}
