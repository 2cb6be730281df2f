/*
 * Click listener for the close icon of an XMReactView debug overlay. onClick builds a join point
 * and reports it to PluginAgent. It then passes a RemoveOverlayClosure holding this listener, the
 * view and the join point to LambdaViewClickAspectJ. The closure leads to removeDebugOverlay.
 */
package com.ximalaya.reactnative.widgets;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RemoveOverlayClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final XMReactView owner;

    static {
        initStaticPart();
    }

    RemoveOverlayClickListener(XMReactView owner) {
        this.owner = owner;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("XMReactView.java", RemoveOverlayClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.reactnative.widgets.XMReactView$1", "android.view.View", "arg0", "",
                        "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this,
                    this, view);
            PluginAgent.aspectOf().onClick(clickJoinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new RemoveOverlayClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void removeDebugOverlay(RemoveOverlayClickListener listener, View view, JoinPoint joinPoint) {
        XMReactView owner = listener.owner;
        // Detaches the overlay and clears the field, so the owner's next showDebugOverlay builds a
        // fresh one rather than removing a detached view.
        owner.removeView(owner.debugOverlay);
        listener.owner.debugOverlay = null;
    }

    /**
     * Rethrows any Throwable, checked ones included, through the unchecked cast; it never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
