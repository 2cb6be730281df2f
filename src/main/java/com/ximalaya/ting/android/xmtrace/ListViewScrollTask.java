/*
 * Runnable that traces the rows of an AbsListView for a list exposure listener, under the CPU
 * monitor's beforeRun and afterRun hooks. The shared static join-point part is created in the
 * class initializer, so it exists before any instance runs. Each run builds a join point from it
 * and calls afterRun in a finally block.
 */
package com.ximalaya.ting.android.xmtrace;

import android.widget.AbsListView;

import org.aspectj.lang.JoinPoint;

class ListViewScrollTask implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;

    final ScrollViewTraceManager.AbsListExposureListener listener;
    final AbsListView listView;

    static {
        initTracePoint();
    }

    ListViewScrollTask(ScrollViewTraceManager.AbsListExposureListener listener, AbsListView listView) {
        this.listener = listener;
        this.listView = listView;
    }

    private static void initTracePoint()
    {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("ScrollViewTraceManager.java", ListViewScrollTask.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager$ListViewScrLsn$1", "", "", "", "void"), 325);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint joinpoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().beforeRun(joinpoint);
            // The page key and fragment name are read from the listener's scrollViewInfo when the
            // task runs, so that field must be set by then. The listener's scrollBack flag is
            // passed through unchanged.
            com.ximalaya.ting.android.xmtrace.util.RecyclerViewHelper.traceListView(listView, listener.scrollViewInfo.pageKey, listener.scrollViewInfo.fragmentName, listener.scrollBack);
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect.getInstance().afterRun(joinpoint);
        }
    }
}
