/*
 * Slides the notice text in from the right edge of its container, with each run bracketed by CPU
 * monitor calls. The end position and duration are worked out from the container width and the
 * text width. A linear translationX animator stored on the view then plays the slide. When the
 * slide ends, FloatScreenTranslateListener moves on to the marquee.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatScreenTranslateRunnable implements Runnable{
    final FloatScreenView view;

    FloatScreenTranslateRunnable(FloatScreenView view) {
        this.view = view;
    }

    // Join point of run(), reported to the CPU monitor aspect
    private static JoinPoint.StaticPart runJoinPoint = null;
    static { initJoinPoints(FloatScreenTranslateRunnable.class); }
    /**
     * Builds the static join point that describes run() as a method execution, used by every run.
     */
    private static void initJoinPoints(Class C){ Factory factory = new Factory("FloatScreenView.java", C); runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView$3", "", "", "", "void"), 523 ); }
    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            int windowWidth = view.noticeHsvContainer.getWidth();

            int left;
            // Text wider than the container stops with its right edge flush to the container's
            // right edge. For example, width 600 and text 900 give left = -300. Text that fits
            // stops at 0.
            if (view.noticeTextWidth > windowWidth) {
                left = windowWidth - view.noticeTextWidth;
            } else {
                left = 0;
            }
            // 展示时间 = 总长度 / 速度
            int duration = (windowWidth-left) / BaseUtil.pt2px(view.context, 50) * 1000;

            // Puts the text just past the right edge before showing it, so it appears at the start
            // of the slide and not at its old position.
            view.noticeInfoTv.setTranslationX(windowWidth);
            UIStateUtil.showViews(view.noticeInfoTv);
            // The animator is built once and reused; its from/to values and duration are set
            // again on every run.
            if (view.outAnimator == null) {
                view.outAnimator = ObjectAnimator.ofFloat(view.noticeInfoTv, "translationX", windowWidth, left);
                view.outAnimator.setDuration(duration);
                view.outAnimator.setInterpolator(new LinearInterpolator());
                view.outAnimator.addListener(new FloatScreenTranslateListener(this));
            }
            // The widths can change between runs, so the values and duration must be set again
            // here and not left as they were at creation.
            view.outAnimator.setFloatValues(windowWidth, left);
            view.outAnimator.setDuration(duration);
            view.outAnimator.start();
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
