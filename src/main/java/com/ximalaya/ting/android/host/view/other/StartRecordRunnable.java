/*
 * Starts recording on the selector's mRecordView when run. The call is wrapped in CpuAspect
 * beforeRun and afterRun so the work is reported with a join point from joinPointPart.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
开始录制
 */
class StartRecordRunnable implements Runnable {
    /**
     * Built once when the class loads; the static block guarantees initTracePoints runs before any
     * run call.
     */
    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initTracePoints();
    }

    private static void initTracePoints(){
        Factory joinPointFactory = new Factory("EmotionSelector.java", StartRecordRunnable.class);
        joinPointPart = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig(
                "1","run","com.ximalaya.ting.android.host.view.other.EmotionSelector$23","","","","void"),2076);
    }

    final EmotionSelector emotionSelector;

    StartRecordRunnable(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart,this,this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            emotionSelector.mRecordView.startRecord();
        } finally {
            // afterRun sits in finally so it follows beforeRun even if startRecord throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
