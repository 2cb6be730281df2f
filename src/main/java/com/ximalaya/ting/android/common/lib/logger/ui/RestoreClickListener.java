/*
 * Calls the page's toggleSize when its full view is clicked. onClick builds a join point, reports
 * it to PluginAgent, then passes a RestoreClickClosure over itself, the view and the join point to
 * LambdaViewClickAspectJ. restore does the toggle when that closure runs.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RestoreClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;

    RestoreClickListener(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // Depends on joinPointPart, which is filled by the static block at class
            // initialization.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new RestoreClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", RestoreClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$4", "android.view.View", "v", "", "void"), 113);
    }

    static final void restore(RestoreClickListener listener, View v, JoinPoint joinPoint) {
        // Toggles rather than forcing a size, so a click on the full view can shrink or grow the
        // page depending on its minimized flag.
        listener.page.toggleSize();
    }

    static {
        // Must come after the joinPointPart field, since static initializers run top to bottom.
        initJoinPoints();
    }

    /**
     * Erased generic throw: the caught Throwable leaves onClick without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
