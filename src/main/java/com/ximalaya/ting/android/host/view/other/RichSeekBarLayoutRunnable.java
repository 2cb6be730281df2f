/*
 * Measures a RichSeekBar's thumb view, records the bar's and the thumb's sizes on the bar, and
 * lays the thumb over the bar. CpuAspect calls before and after bracket the work.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RichSeekBarLayoutRunnable implements Runnable {
    private static JoinPoint.StaticPart runPart = null;

    final RichSeekBar bar;

    static {
        initStaticParts();
    }

    RichSeekBarLayoutRunnable(RichSeekBar bar) {
        this.bar = bar;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RichSeekBar.java", RichSeekBarLayoutRunnable.class);
        runPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.RichSeekBar$2", "", "", "", "void"), 261);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            if (bar.thumbView != null) {
                // UNSPECIFIED with size 0 lets the thumb report its natural size, which becomes
                // thumbWidth and thumbHeight.
                bar.thumbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                bar.viewWidth = bar.getMeasuredWidth();
                bar.viewHeight = bar.getMeasuredHeight();

                bar.thumbWidth = bar.thumbView.getMeasuredWidth();
                bar.thumbHeight = bar.thumbView.getMeasuredHeight();

                // The thumb is laid out over the bar's whole measured area, not at its own natural
                // size.
                bar.thumbView.layout(0, 0, bar.viewWidth, bar.viewHeight);
            }
        } finally {
            // Being in finally, afterRun is paired with beforeRun even if measuring throws, and it
            // also runs when thumbView is null.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
