/*
 * Click listener on a DynamicContentFragment view whose handling closes the fragment with its
 * animation. onClick wraps the click in an AspectJ join point, notifies the trace plugin agent,
 * and hands a DynamicRefreshClickClosure to the lambda click aspect. That closure calls
 * handleRefreshClick, which calls animateClose.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicRefreshClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer; makeJP pairs it with each click's view.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        ajc$preClinit();
    }

    DynamicRefreshClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final DynamicContentFragment fragment;

    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicContentFragment.java", DynamicRefreshClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment$10", "android.view.View", "v", "", "void"), 632);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DynamicRefreshClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows aspect throwables unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    static final void handleRefreshClick(DynamicRefreshClickListener listener, View view, JoinPoint joinPoint) {
        // The view and join point go unused; each handled click only starts the close animation.
        listener.fragment.animateClose();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
