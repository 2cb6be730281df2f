/*
 * Clears the tag filter of a CommonLiveLogPage and asks the logger cache to resend its messages.
 * onClick builds a join point from the static part prepared at class load and reports it to
 * PluginAgent. It then wraps itself, the view and the join point in an AllTagClickClosure and
 * hands that to LambdaViewClickAspectJ. selectAll runs only when that aspect runs the closure, so
 * the filter changes inside that call.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.common.lib.logger.CommonLiveLoggerCache;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AllTagClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;

    AllTagClickListener(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // Needs joinPointPart, which the static block sets before any instance can exist.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new AllTagClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shared by every instance and set once in initJoinPoints.
     */
    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", AllTagClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$10", "android.view.View", "v", "", "void"), 232);
    }

    static final void selectAll(AllTagClickListener listener, View v, JoinPoint joinPoint) {
        // A null filter means every tag passes. The page's visible list is not rebuilt here; it
        // changes only when the cache calls back into the page's onLevelMessageUpdate.
        listener.page.filterTag = null;
        CommonLiveLoggerCache.getInstance().sendTagMessages(listener.page.filterTag);
    }

    static {
        // Keep this block below the joinPointPart declaration. Static initializers run in textual
        // order, so calling it earlier would have its value wiped by that field's "= null".
        initJoinPoints();
    }

    /**
     * Throws the given Throwable unchanged, checked or not, because the cast to T is erased. The
     * RuntimeException return type exists only so callers can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
