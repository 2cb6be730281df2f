/*
 * Handles the stop click on the current-result page and does the same steps as the cancel handler.
 * It reports the click to the advice, finishes the crawler only when a check is in progress, then
 * unregisters the page and clears checking.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawler;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckStopClickListener implements View.OnClickListener {
    final CheckResultFloatPage owner;

    CheckStopClickListener(CheckResultFloatPage owner) {
        this.owner = owner;
    }


    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory jpf = new Factory("KshCheckTraceCurrResult.java", CheckStopClickListener.class);
        tracePoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick",
                "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceCurrResult$5",
                "android.view.View", "view", "", "void"),
                134);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, (Object) this, (Object) this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        if (owner.checking) {
            ScrollViewCrawler.getInstance().finishCheck();
        }
        owner.unregister();
        // The flag is cleared last and unconditionally, so a later click or reset skips
        // finishCheck.
        owner.checking = false;
    }
}
