/*
 * Close button handler for the trace info float's main menu. After the click is reported to the
 * tracing agent as a join point, it clears the float's highlighted views and then closes every
 * page through PageManager.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseDebugClickListener implements View.OnClickListener {

    final TraceInfoFloat traceInfoFloat;

    CloseDebugClickListener(TraceInfoFloat traceInfoFloat) {
        this.traceInfoFloat = traceInfoFloat;
    }

    static {
        // Builds the join point once at class load. The field below has no initializer, so the
        // value is not overwritten.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceInfoFloat.java", CloseDebugClickListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.traceinfo.TraceInfoFloat$2", "android.view.View", "v", "", "void"), 81);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, view);
        PluginAgent.aspectOf().onClick(jp);
        traceInfoFloat.clearHighlight();
        PageManager.getInstance().closeAll();
    }
}
