/*
 * Runs one deferred pass that snaps the image view to an edge and then refreshes its stored
 * bounds, with the work bracketed by CPU-monitor callbacks. The static join-point description is
 * built once when the class loads and is reused by every run call.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoSorbImageRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final AutoSorbImageView view;

    static {
        initStaticPart();
    }

    AutoSorbImageRunnable(AutoSorbImageView autoSorbImageView) {
        view = autoSorbImageView;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(AutoSorbImageRunnable.staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.view.sorbToEdge();
            // sorbToEdge runs first so the rectangle is read after the snap. When the parent is
            // not a View, screenBounds keeps its previous value.
            if (this.view.getParent() instanceof View) {
                ((View) this.view.getParent()).getHitRect(this.view.screenBounds);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AutoSorbImageView.java", AutoSorbImageRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.AutoSorbImageView$1", "", "", "", "void"), 62);
    }
}
