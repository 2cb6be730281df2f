/*
 * Main-thread step of the preview progress loop. It carries one position sampled by
 * PlaybackProgressTask and writes it, with the recorded duration, into RecordLayout's time text.
 * It reaches the layout through the task and its PlaybackCallback. CpuAspect brackets each run.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProgressUpdateRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final PlaybackProgressTask timerTask;
    final int progress;

    static {
        initStaticPart();
    }

    ProgressUpdateRunnable(PlaybackProgressTask playbackProgressTask, int progress) {
        this.timerTask = playbackProgressTask;
        this.progress = progress;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("RecordLayout.java", ProgressUpdateRunnable.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.RecordLayout$4$1$1", "", "", "", "void"), 422);
    }
    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // recordDuration is read when this runs, not when the position was sampled.
            timerTask.callback.recordLayout.updateTimeText(progress, timerTask.callback.recordLayout.recordDuration);
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
