/*
 * Timer task behind the preview progress display. Each tick reads the shared player's current
 * position on the Timer thread. It then posts a ProgressUpdateRunnable to the main handler, since
 * RecordLayout's views may only be touched on the main thread. CpuAspect is notified before and
 * after each run.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.SimpleMediaPlayer;
import com.ximalaya.ting.android.host.manager.ThreadManager;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaybackProgressTask extends TimerTask {
    private static JoinPoint.StaticPart staticPart = null;
    final PlaybackCallback callback;

    static {
        initStaticPart();
    }

    PlaybackProgressTask(PlaybackCallback playbackCallback) {
        this.callback = playbackCallback;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("RecordLayout.java", PlaybackProgressTask.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.RecordLayout$4$1", "", "", "", "void"), 418);
    }
    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(PlaybackProgressTask.staticPart, this, this);
        // afterRun sits in finally, so every beforeRun is paired even if reading the position
        // throws.
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // The position is sampled here, off the main thread, and carried into the runnable as
            // a fixed value.
            int progress = SimpleMediaPlayer.getInstance().getCurrentPosition();
            ThreadManager.getMainHandler().post(new ProgressUpdateRunnable(this, progress));
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
