/*
 * Close button handler for the menu built by TraceMenus. After the click is reported to the
 * tracing agent, it closes every page through PageManager and then clears the views that
 * TraceMenus highlighted.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MenuCloseClickListener implements View.OnClickListener {

    static {
        // Builds the join point at class load. The field below has no initializer, so the value is
        // kept.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceMenus.java", MenuCloseClickListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.traceinfo.TraceMenus$2", "android.view.View", "v", "", "void"), 48);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, view);
        PluginAgent.aspectOf().onClick(jp);
        PageManager.getInstance().closeAll();
        TraceMenus.clearHighlights();
    }
}
