/*
 * Empties the shared logger cache when the page's clear button is clicked. onClick creates a join
 * point from the class-level static part and tells PluginAgent about the click. It then passes a
 * ClearClickClosure holding itself, the view and the join point to LambdaViewClickAspectJ. The
 * clearing happens in clearLogs, reached only through that closure's run.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.common.lib.logger.CommonLiveLoggerCache;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;

    ClearClickListener(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // joinPointPart is already set here, since the static block runs at class
            // initialization.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new ClearClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", ClearClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$3", "android.view.View", "v", "", "void"), 105);
    }

    static final void clearLogs(ClearClickListener listener, View v, JoinPoint joinPoint) {
        // Only the cache is cleared; the page's messages list keeps its rows until the cache sends
        // a new update.
        CommonLiveLoggerCache.getInstance().clear();
    }

    static {
        // Must follow the joinPointPart field, whose "= null" initializer would otherwise
        // overwrite the value set here.
        initJoinPoints();
    }

    /**
     * Rethrows any Throwable as-is through an erased generic cast, letting onClick pass checked
     * exceptions without wrapping them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
