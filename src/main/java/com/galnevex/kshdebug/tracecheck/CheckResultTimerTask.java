/*
 * TimerTask that, on each run, checks whether an hour has passed since startTime and, if so, calls
 * the manager's reset listener. Each run is wrapped in CpuAspect beforeRun and afterRun on the
 * same JoinPoint, with afterRun in a finally block so it also runs on the early return or on an
 * exception.
 */
package com.galnevex.kshdebug.tracecheck;

import android.util.Log;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckResultTimerTask extends TimerTask {
    private static JoinPoint.StaticPart runStaticPart = null;
    final TraceCheckDataManager manager;
    /**
     * Must come from the System.currentTimeMillis clock, since run subtracts it from that clock.
     */
    final long startTime;

    static {
        initStaticParts();
    }

    CheckResultTimerTask(TraceCheckDataManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    // Join point metadata for the monitored run execution
    private static void initStaticParts() {
        Factory factory = new Factory("CheckResultManager.java", CheckResultTimerTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.galnevex.kshdebug.kit.tracecheck.CheckResultManager$1", "", "", "",
                        "void"), 399);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            Log.d("checkresultmanager", "检测时间 ");
            // Reset once the check session has run for an hour
            if (System.currentTimeMillis() - startTime < 1000 * 60 * 60) {
                // The limit is 1000 * 60 * 60 = 3,600,000 ms; for example, 59 minutes elapsed
                // returns here, and 61 minutes goes on to the listener.
                return;
            }

            // Nothing here cancels the task or moves startTime, so every run after the hour calls
            // onReset again; with no listener set, the hour passes without effect.
            if (manager.resetListener != null) {
                manager.resetListener.onReset();
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }

}
