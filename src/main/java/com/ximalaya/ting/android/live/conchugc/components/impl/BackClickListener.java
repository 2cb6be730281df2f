/*
 * Handles clicks on the loading overlay's close button by sending each click through two tracing
 * aspects before acting on it. onClick builds a join point from the static part prepared at class
 * load and reports it to PluginAgent. It then hands LambdaViewClickAspectJ a BackClickClosure,
 * whose run calls handleBackClick. handleBackClick calls onBackPressed on the owner's fragment.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final EntLoadingComponent owner;

    static {
        // Runs once at class load, so clickPoint is set before any onClick builds a join point
        // from it.
        initJoinPoints();
    }

    BackClickListener(EntLoadingComponent owner) {
        this.owner = owner;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntLoadingComponent.java", BackClickListener.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntLoadingComponent$2",
                        "android.view.View", "v", "", "void"), 109);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The back action happens only if the aspect proceeds with this closure, and the array
            // order here is the order BackClickClosure.run casts back.
            LambdaViewClickAspectJ.aspectOf().onClick(new BackClickClosure(new Object[] {
                    this, v, joinPoint})
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves onClick unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
        // The fragment is null when EntLoadingComponent was built with a null room view, and then
        // the click does nothing.
        if (listener.owner.fragment != null) {
            listener.owner.fragment.onBackPressed();
        }
    }

    // Rethrows a throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
