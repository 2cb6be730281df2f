/*
 * Reports the end of a recording to the recorder's state listener. If the recorder's cancelled
 * flag is set it calls onCancel with the output file's absolute path; otherwise it calls onFinish
 * with startTime and the same path. All of these recorder fields are read when run executes, not
 * when the notifier is created. The call is wrapped in CpuAspect hooks.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishNotifier implements Runnable {

    final Recorder recorder;

    FinishNotifier(Recorder recorder) {
        this.recorder = recorder;
    }

    private static  JoinPoint.StaticPart tracePoint = null;
    private static  void ajc$preClinit() {
        Factory factory = new Factory("Recorder.java", FinishNotifier.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.Recorder$3", "", "", "", "void"), 332);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint makeJP1 = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP1);
            if (this.recorder.stateListener != null) {
                // The flag's value at run time picks the callback. startTime here is the
                // accumulated total that RecordingTimer advances by 100 for each unpaused tick.
                if (this.recorder.cancelled) {
                    this.recorder.stateListener.onCancel(this.recorder.outputFile.getAbsolutePath());
                } else {
                    this.recorder.stateListener.onFinish(this.recorder.startTime, this.recorder.outputFile.getAbsolutePath());
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP1);
        }
    }

}
