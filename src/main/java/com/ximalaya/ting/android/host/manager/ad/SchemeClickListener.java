/*
 * Click listener that launches an app through the ad's scheme. onClick records a join point with
 * the tracing aspect and hands a SchemeClickClosure to the click aspect, which runs openScheme.
 * openScheme calls AdStateManager.launchApp with the stored context and scheme. If that throws an
 * Exception, it prints the trace inside a join point so LogAspect runs afterwards.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SchemeClickListener implements View.OnClickListener {
    /**
     * initStaticParts sets both static parts from the static block before any instance is used.
     */
    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    final Advertis advertis;
    final Context context;

    SchemeClickListener(Context context, Advertis advertis) {
        this.context = context;
        this.advertis = advertis;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point must match the casts in
            // SchemeClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new SchemeClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openScheme(SchemeClickListener schemeClickListener, View view, JoinPoint joinPoint) {
        try {
            AdStateManager.launchApp(schemeClickListener.context, schemeClickListener.advertis.getScheme());
        } catch (Exception e) {
            // Exceptions from launching are swallowed here, so a failing scheme never reaches the
            // click handler as an error.
            JoinPoint printJoinPoint = Factory.makeJP(printStackTracePart, schemeClickListener, e);
            try {
                e.printStackTrace();
            } finally {
                // This is in a finally block so the log aspect runs even if printing throws.
                LogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
            }
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", SchemeClickListener.class);
        printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 133);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$3", "android.view.View", "v", "", "void"), 131);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
