/*
 * Removes a CommonLiveLogPage from its parent when its close button is clicked. onClick makes a
 * join point, reports it to PluginAgent, and gives LambdaViewClickAspectJ a CloseClickClosure over
 * itself, the view and the join point. close does the removal when that closure runs.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;

    CloseClickListener(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // Uses the static part built in the static block, which has run before any instance is
            // created.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new CloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", CloseClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$2", "android.view.View", "v", "", "void"), 99);
    }

    static final void close(CloseClickListener listener, View v, JoinPoint joinPoint) {
        // Detaching the page also unregisters it from the logger cache, through its
        // onDetachedFromWindow.
        listener.page.removeFromParent();
    }

    static {
        // Placed after the field declaration so that the field's null initializer does not undo
        // this assignment.
        initJoinPoints();
    }

    /**
     * Erased generic cast: whatever was caught leaves onClick unchanged and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
