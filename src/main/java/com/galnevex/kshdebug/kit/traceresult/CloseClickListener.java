/*
 * Close button handler for ShowAllKshTraceFloatPage. It reports the click to PluginAgent through a
 * join point, then removes the page from PageManager and drops the trace callback that the page
 * registered in bindPageViews.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
    final ShowAllKshTraceFloatPage page;
    CloseClickListener(ShowAllKshTraceFloatPage page) {
        this.page = page;
    }


    private static  JoinPoint.StaticPart clickPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * Runs once, from the static initializer. It builds the static join-point part that describes
     * the click as a method execution taking one View argument.
     */
    private static void initJoinPoints() {
        Factory jpf = new Factory("ShowAllKshTraceFloatPage.java", CloseClickListener.class);
        clickPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkkshtracresult.ShowAllKshTraceFloatPage$1", "android.view.View", "v", "", "void"), 62);
    }
    @Override
    public void onClick(View v) {
        // This listener is both the this and the target of the join point, and v is its only
        // argument.
        JoinPoint point = Factory.makeJP(clickPoint,this,this,v);
        PluginAgent.aspectOf().onClick(point);
        PageManager.getInstance().remove(ShowAllKshTraceFloatPage.class);
        // Uses page.listener, the same instance passed to addTraceResultCallback, so the matching
        // registration is removed.
        TraceDebugManager.removeTraceResultCallback(page.listener);
    }
}
