/*
 * Reads the size of LuckyGiftProgressView's solid view when posted. run copies the view's width
 * into trackWidth and its height into trackOffset. The work is wrapped between CPU monitor
 * beforeRun and afterRun calls on a join point whose static part is built once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeasureSizeRunnable implements Runnable {
    /**
     * Set by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final LuckyGiftProgressView progressView;

    static {
        initJoinPoints();
    }

    MeasureSizeRunnable(LuckyGiftProgressView progressView) {
        this.progressView = progressView;
    }

    // Builds the static join point used to trace run()
    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftProgressView.java", MeasureSizeRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftProgressView$2",
                        "", "", "", "void"), 183);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // getWidth and getHeight return 0 until the solid view has been laid out, so running
            // this earlier stores zeros.
            progressView.trackWidth = progressView.solidView.getWidth();
            // trackOffset receives the height, not a horizontal position.
            progressView.trackOffset = progressView.solidView.getHeight();
        } finally {
            // afterRun is in finally so it is reported even if reading the sizes throws.
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
