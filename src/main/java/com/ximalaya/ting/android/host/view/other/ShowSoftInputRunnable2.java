/*
 * Asks the selector's input method manager to show the soft keyboard for its edit text with flags
 * 0. The call is wrapped in CpuAspect beforeRun and afterRun calls around one join point.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowSoftInputRunnable2 implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final EmotionSelector selector;

    static {
        ajc$preClinit();
    }

    ShowSoftInputRunnable2(EmotionSelector emotionSelector) {
        this.selector = emotionSelector;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EmotionSelector.java", ShowSoftInputRunnable2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.EmotionSelector$6", "", "", "", "void"), 758);
    }

    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.selector.mMethodManager.showSoftInput(this.selector.mEditText, 0);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
