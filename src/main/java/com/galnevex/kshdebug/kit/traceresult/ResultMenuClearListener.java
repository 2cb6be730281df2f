/*
 * Clear button handler for the trace result menu. After reporting the click to PluginAgent, it
 * ends trace result viewing entirely. Both float pages are removed in one call, whichever of them
 * is open.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResultMenuClearListener implements View.OnClickListener {
    final TraceResultMenuManager manager;

    ResultMenuClearListener(TraceResultMenuManager manager) {
        this.manager = manager;
    }

    private static JoinPoint.StaticPart clickPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once at class load and builds the static part for an onClick method execution taking
     * one View.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("ShowTraceResultMenuManager.java", ResultMenuClearListener.class);
        clickPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkkshtracresult.ShowTraceResultMenuManager$3", "android.view.View", "view", "", "void"), 125);
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and the clicked view is the only argument.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
        PluginAgent.aspectOf().onClick(point);
        // Closes the result view, stops trace result collection, then removes both the single
        // result page and ShowAllKshTraceFloatPage.
        PageEvents.closeTraceResult();
        TraceDebugManager.stopTraceResult();
        PageManager.getInstance().remove(ShowKshTraceFloatPage.class);
        PageManager.getInstance().remove(ShowAllKshTraceFloatPage.class);

    }
}
