/*
 * Click handler that first reports each click to PluginAgent's onClick advice through a freshly
 * built join point. It then removes the AllResultFloatView page from PageManager. The join point's
 * static part is built once in the static initializer and describes a method execution of
 * onClick(View) returning void.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResultClickListener implements View.OnClickListener {
    /**
     * Kept from construction; onClick removes the float view by class rather than through this
     * reference.
     */
    final AllResultFloatView allResultFloatView;

    ResultClickListener(AllResultFloatView allResultFloatView){
        this.allResultFloatView = allResultFloatView;
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, with the clicked view as the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        // Removal is keyed by the class, so whichever AllResultFloatView page PageManager holds is
        // removed.
        PageManager.getInstance().remove(AllResultFloatView.class);
    }


    private static JoinPoint.StaticPart joinPointPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KshCheckTraceAllResult.java", ResultClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceAllResult$1",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                67);
    }
}
