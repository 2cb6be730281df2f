/*
 * Deferred task that resets the emotion selector's right margin, reaching the selector through the
 * text watcher's emotionSelector field. The work is bracketed by CPU-monitor callbacks.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionSelectorResetRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Holds the text watcher; the EmotionSelector is read from its emotionSelector field each time
     * run executes.
     */
    final EmotionTextWatcher selector;

    static {
        initStaticPart();
    }

    EmotionSelectorResetRunnable(EmotionTextWatcher emotionTextWatcher) {
        selector = emotionTextWatcher;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(EmotionSelectorResetRunnable.staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.selector.emotionSelector.resetEmotionRightMargin();
        } finally {
            // afterRun sits in finally, so it pairs with beforeRun even when the reset throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EmotionSelector.java", EmotionSelectorResetRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.EmotionSelector$1$1", "", "", "", "void"), 212);
    }
}
