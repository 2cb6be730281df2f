/*
 * Opens the soft keyboard for the selector's edit text. FocusInputRunnable posts it 100 ms after
 * moving focus there, and it reaches the selector's mMethodManager and mEditText through that
 * owner. The call is wrapped in CpuAspect beforeRun and afterRun, using a join point built from
 * joinPointPart.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 显示软键盘
 */
class ShowSoftInputRunnable implements Runnable {

    /**
     * Set once by initTracePoints in the static initializer and shared by every run.
     */
    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initTracePoints();
    }

    private static void initTracePoints(){
        Factory joinPointFactory = new Factory("EmotionSelector.java", ShowSoftInputRunnable.class);
        joinPointPart = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig(
                "1","run","com.ximalaya.ting.android.host.view.other.EmotionSelector$3$1","","","","void"),316);
    }

    final FocusInputRunnable owner;

    ShowSoftInputRunnable(FocusInputRunnable focusInputRunnable) {
        this.owner = focusInputRunnable;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart,this,this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // A flags value of 0 passes no extra options to showSoftInput.
            owner.emotionSelector.mMethodManager.showSoftInput(owner.emotionSelector.mEditText, 0);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
