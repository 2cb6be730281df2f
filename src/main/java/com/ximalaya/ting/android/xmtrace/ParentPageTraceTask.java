/*
 * Runnable that starts from a weakly held view, finds the closest ancestor ViewGroup carrying a
 * page key, and traces the scroll views registered for that page. The page key comes from
 * AutoTraceHelper page info and the title from a string view tag. The registered views come from
 * the ScrollViewListenerManager singleton. All three meet in
 * ScrollViewTraceManager.traceScrollViews, called between CPU-monitor beforeRun and afterRun.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

final class ParentPageTraceTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final WeakReference viewRef;

    static {
        initTracePoint();
    }

    ParentPageTraceTask(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", ParentPageTraceTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$5", "", "", "", "void"), 873);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            // A cleared or missing reference ends the task quietly. The return still passes
            // through the finally block, so afterRun is called.
            if(viewRef == null || viewRef.get() == null)
            {
                return;
            }
            // Walk up to the nearest parent that carries a page key
            ViewParent vp = ((View) viewRef.get()).getParent();
            // The climb stops at the first parent that is not a ViewGroup, so a view with no keyed
            // ViewGroup ancestor traces nothing.
            while (vp != null && vp instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) vp;
                Map<String, String> infoMap = AutoTraceHelper.getPageInfo(vg);
                if(infoMap != null && infoMap.containsKey("pageKey"))
                {
                    String key = infoMap.get("pageKey");
                    Object titleObj = vg.getTag(R.id.trace_record_fragment_title);
                    String pageTitle = null;
                    // A title tag that is not a String is ignored, and the title stays null.
                    if(titleObj != null && titleObj instanceof String)
                        pageTitle = titleObj.toString();
                    Map<String, ScrollViewListenerManager.ScrollViewInfo> viewInfos = ScrollViewListenerManager.getInstance().getPageViews(key);
                    if(viewInfos != null && !viewInfos.isEmpty())
                        ScrollViewTraceManager.traceScrollViews(key, pageTitle, viewInfos, "3");
                    // Only the nearest keyed ancestor counts. The task returns here even when that
                    // page has no registered scroll views, instead of searching further up.
                    return;
                }
                vp = vg.getParent();
            }
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }
}
