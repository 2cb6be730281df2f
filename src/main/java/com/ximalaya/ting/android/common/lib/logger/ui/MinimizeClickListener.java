/*
 * Resizes the page by calling toggleSize when the minimize button is clicked. onClick builds a
 * join point and reports it to PluginAgent. It then gives LambdaViewClickAspectJ a
 * MinimizeClickClosure holding itself, the view and the join point. minimize runs only when that
 * closure does.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinimizeClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;

    MinimizeClickListener(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // joinPointPart is already set here, because the static block runs before any instance
            // exists.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new MinimizeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", MinimizeClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$1", "android.view.View", "v", "", "void"), 87);
    }

    static final void minimize(MinimizeClickListener listener, View v, JoinPoint joinPoint) {
        // Calls the same toggle as RestoreClickListener. Which size results depends only on the
        // page's minimized flag, not on which button was pressed.
        listener.page.toggleSize();
    }

    static {
        // Keep this after the field declaration so the field's "= null" does not reset it.
        initJoinPoints();
    }

    /**
     * Passes any caught Throwable through unchanged, using an erased cast in place of a checked
     * declaration.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
