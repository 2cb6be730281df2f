/*
 * Moves focus into the selector's edit text and then schedules the soft keyboard. run requests
 * focus only when the edit text is shown, and posts a ShowSoftInputRunnable that opens the
 * keyboard 100 ms later. Each run is bracketed by CpuAspect beforeRun and afterRun, using a join
 * point built from joinPointPart, which the static initializer sets up.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 输入框获取焦点
 */
class FocusInputRunnable implements Runnable{
    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initTracePoints();
    }

    private static void initTracePoints(){
        Factory joinPointFactory = new Factory("EmotionSelector.java", FocusInputRunnable.class);
        joinPointPart = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig(
                "1","run","com.ximalaya.ting.android.host.view.other.EmotionSelector$3","","","","void"),311);
    }
    final EmotionSelector emotionSelector;

    FocusInputRunnable(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart,this,this);
        try{
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (emotionSelector.mEditText.isShown()) {
                emotionSelector.mEditText.requestFocus();
                // The keyboard opens in a separate delayed step after focus is requested;
                // ShowSoftInputRunnable reaches the edit text through this runnable's
                // emotionSelector.
                emotionSelector.postDelayed(new ShowSoftInputRunnable(this), 100);
            }
        }finally {
            // afterRun sits in finally so it stays paired with beforeRun even when the body
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
