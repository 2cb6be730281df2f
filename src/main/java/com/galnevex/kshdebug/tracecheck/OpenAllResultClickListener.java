/*
 * Opens the all-results float page from the current-result page. It first passes the click to the
 * plugin agent advice, then builds a page request for AllResultFloatView and hands it to the page
 * manager.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenAllResultClickListener implements View.OnClickListener {
    final CheckResultFloatPage owner;

    OpenAllResultClickListener(CheckResultFloatPage owner) {
        this.owner = owner;

    }

    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory jpf = new Factory("KshCheckTraceCurrResult.java", OpenAllResultClickListener.class);
        tracePoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick",
                "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceCurrResult$4",
                "android.view.View", "view", "", "void"),
                126);
    }

    @Override
    public void onClick(View view) {
        // The advice runs before the page is requested, so it records the click even if add
        // throws.
        JoinPoint joinPoint = Factory.makeJP(tracePoint, (Object) this, (Object) this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        // The page is named by class, the same key AllResultFloatView.onBackPressed uses to remove
        // it.
        FloatPageRequest request = new FloatPageRequest(AllResultFloatView.class);
        request.mode = 1;
        PageManager.getInstance().add(request);
    }
}
