/*
 * Handles a click on the no-content retry view by asking the loading component's room view to
 * retry. onClick first builds a join point from the shared static part and reports it to
 * PluginAgent. It then hands a closure to LambdaViewClickAspectJ, which runs retryClick. The
 * static part is built once when the class loads, before any click can happen.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntLoadingNoContentRetryListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and shared by every instance; it describes the onClick
     * execution that each click reports.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final EntLoadingComponent component;

    static {
        initStaticPart();
    }

    EntLoadingNoContentRetryListener(EntLoadingComponent component) {
        this.component = component;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntLoadingComponent.java", EntLoadingNoContentRetryListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntLoadingComponent$4",
                        "android.view.View", "v", "", "void"), 138);
    }

    /**
     * With no room view, the click is still reported to the aspects but no retry happens.
     */
    static final void retryClick(EntLoadingNoContentRetryListener listener, View v, JoinPoint point) {
        if (listener.component.roomView != null) {
            listener.component.roomView.onRetryClick();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EntLoadingNoContentRetryClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
