/*
 * Receives inflate callbacks from LayoutInflateMonitor and discards those outside 30 to 5000 ms or
 * without a view. It resolves the layout id to its resource name, then hands the name and cost to
 * the monitor's worker thread as an InflateDoneTask. That keeps map updates off the calling
 * thread.
 */
package com.ximalaya.ting.android.apm.inflate;

import android.view.View;

import com.ximalaya.commonaspectj.LayoutInflateMonitor;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InflateListener implements LayoutInflateMonitor.InflateListener {
    final ApmInflaterMonitor monitor;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$preClinit();
    }

    InflateListener(ApmInflaterMonitor monitor) {
        this.monitor = monitor;
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("ApmInflaterMonitor.java", InflateListener.class);
        ajc$tjp_0 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 68);
    }

    @Override
    public void onInflated(View view, int resId, long cost) {
        // Example: a 12 ms inflate is dropped, while a 45 ms one with a view goes on.
        if (cost < 30 || cost > 5000 || view == null) {
            return;
        }
        String ResourceName = null;
        try {
            ResourceName = view.getContext().getResources().getResourceName(resId);
        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(pjp);
            }
        }
        if (ResourceName == null) {
            return;
        }
        // Relies on monitor.handler, which the monitor's constructor sets before start creates
        // this listener.
        monitor.handler.post(new InflateDoneTask(this, ResourceName, cost));
    }
}
