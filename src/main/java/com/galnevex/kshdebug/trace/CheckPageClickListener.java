/*
 * Click handler for the page-check entry of the trace info float's main menu. Each click is first
 * reported to the tracing agent as a method-execution join point, and then PageEvents is asked to
 * show the page check result.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageEvents;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckPageClickListener implements View.OnClickListener {


    final TraceInfoFloat traceInfoFloat;

    CheckPageClickListener(TraceInfoFloat traceInfoFloat) {
        this.traceInfoFloat = traceInfoFloat;
    }

    static {
        // This block runs before the field declaration below. That field has no initializer, so
        // the join point assigned here is kept.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceInfoFloat.java", CheckPageClickListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.traceinfo.TraceInfoFloat$1", "android.view.View", "view", "", "void"), 73);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, view);
        PluginAgent.aspectOf().onClick(jp);
        PageEvents.showPageCheckResult();
    }
}
