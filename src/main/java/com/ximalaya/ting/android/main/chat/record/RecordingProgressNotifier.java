/*
 * Posted to the main handler by RecordingTimer on each unpaused tick. When run, it passes the
 * recorder's current amplitude and accumulated startTime to the state listener's onRecording, if a
 * listener is set. CpuAspect hooks wrap the call.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecordingProgressNotifier implements Runnable {

    /**
     * Gives access to the recorder through the timer that posted this notifier.
     */
    final RecordingTimer owner;

    RecordingProgressNotifier(RecordingTimer timer) {
        this.owner = timer;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    private static  void ajc$preClinit() {
        Factory factory = new Factory("Recorder.java", RecordingProgressNotifier.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.Recorder$1$1", "", "", "", "void"), 275);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            if (owner.recorder.stateListener != null) {
                // Both values are read when this runs on the handler's thread, not when the tick
                // posted it, so startTime may already include later ticks.
                owner.recorder.stateListener.onRecording(owner.recorder.getAmplitude(), owner.recorder.startTime);
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }

}
