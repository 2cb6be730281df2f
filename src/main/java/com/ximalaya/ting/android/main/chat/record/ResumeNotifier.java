/*
 * Calls onResume on the recorder's state listener when run, if a listener is set then; CpuAspect
 * beforeRun/afterRun calls wrap the call.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResumeNotifier implements Runnable {

    final Recorder recorder;

    ResumeNotifier(Recorder recorder) {
        this.recorder = recorder;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    private static  void ajc$preClinit() {
        // Creates the static join point once, when the class is initialised, for use on every run.
        Factory factory = new Factory("Recorder.java", ResumeNotifier.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.Recorder$5", "", "", "", "void"), 408);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // The check happens at execution time, so a listener cleared after posting receives
            // nothing.
            if (this.recorder.stateListener != null) {
                this.recorder.stateListener.onResume();
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }

}
