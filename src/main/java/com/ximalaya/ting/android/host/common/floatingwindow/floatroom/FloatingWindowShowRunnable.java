/*
 * Runnable that FloatingWindow.show posts on the move view, so it runs later on the UI thread,
 * after addView. It builds an AnimationUtil translation-X animator from the BaseUtil.dp2px value
 * of 100 to 0. It attaches ShowOnAnimationStartListener, which makes the view visible, and then
 * starts the animator. CpuAspect is notified before and after the body.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.animation.ObjectAnimator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

import org.aspectj.lang.JoinPoint;

class FloatingWindowShowRunnable implements Runnable {
    /**
     * Built once in the static block; run passes it to CpuAspect.
     */
    private static JoinPoint.StaticPart runPoint = null;
    final FloatingWindow window;

    static {
        initPointcut();
    }

    FloatingWindowShowRunnable(FloatingWindow window) {
        this.window = window;
    }

    // AspectJ join point for the execution of run()
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FloatingWindow.java", FloatingWindowShowRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingWindow$1", "", "", "", "void"), 66);
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeExecution(point);
            int width = BaseUtil.dp2px(this.window.activity, 100);
            ObjectAnimator x = AnimationUtil.animateTranslationX(this.window.moveView, width, 0);
            x.addListener(new ShowOnAnimationStartListener(this));
            x.start();
        } finally {
            // Placed in finally so that afterExecution pairs with beforeExecution even if building
            // the animator throws.
            CpuAspect.aspectOf().afterExecution(point);
        }
    }
}
