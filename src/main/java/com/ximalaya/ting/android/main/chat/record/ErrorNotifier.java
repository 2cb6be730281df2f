/*
 * Delivers a recording error message to the recorder's state listener when run. It does nothing if
 * no listener is set at that moment. The listener is read at run time, not at construction, so a
 * listener cleared after this was created is skipped. The call is wrapped in CpuAspect
 * beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ErrorNotifier implements Runnable {

    final Recorder recorder;
    /**
     * Passed unchanged to onError.
     */
    final String message;

    ErrorNotifier(Recorder recorder, String message) {
        this.recorder = recorder;
        this.message = message;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    /**
     * Creates the single static join point for run, which every call wraps for the CPU monitor.
     */
    private static  void ajc$preClinit() {
        Factory factory = new Factory("Recorder.java", ErrorNotifier.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.Recorder$6", "", "", "", "void"), 435);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            // Null check at run time, so a listener removed before this runs causes no call.
            if (this.recorder.stateListener != null) {
                this.recorder.stateListener.onError(this.message);
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }

}
