/*
 * Counts recorded time on a loop for the recorder and drives progress callbacks. Each pass sleeps,
 * then, unless the recorder is paused, adds 100 to startTime and posts a RecordingProgressNotifier
 * to mainHandler. For example, 3 s of loop time with 1 s paused leaves startTime about 2000 above
 * where it began. Only the recording and released flags end the loop. The CpuAspect hooks wrap the
 * whole loop, and LogAspect runs after each printed stack trace.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecordingTimer implements Runnable {

    final Recorder recorder;

    RecordingTimer(Recorder recorder) {
        this.recorder = recorder;
    }

    private static  JoinPoint.StaticPart printStackTracePoint = null;
    private static  JoinPoint.StaticPart runPoint = null;
    private static  void ajc$preClinit() {
        Factory factory = new Factory("Recorder.java", RecordingTimer.class);
        // One join point marks the printStackTrace call inside the loop; the other marks the
        // execution of run.
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 281);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.Recorder$1", "", "", "", "void"), 263);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // ticks every 100 ms while recording, skipping time spent paused
            while (this.recorder.recording && !this.recorder.released) {
                try {
                    // Interruption throws InterruptedException, which the catch below prints; the
                    // loop then continues, so an interrupt alone does not stop it.
                    Thread.sleep(100);
                    if (!this.recorder.paused) {
                        // Written on this loop's thread and read by the notifiers on the main
                        // handler.
                        this.recorder.startTime = this.recorder.startTime + 100;
                        this.recorder.mainHandler.post(new RecordingProgressNotifier(this));
                    }
                } catch (Exception e) {
                    JoinPoint makeJP11 = Factory.makeJP(printStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(makeJP11);
                    }
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }

}
