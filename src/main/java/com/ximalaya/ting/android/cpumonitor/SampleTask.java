/*
 * Timer task that takes one CPU sample per tick. It wraps the work in CpuAspect's beforeRun and
 * afterRun using a join point built from a static descriptor, so the timer thread gets its own
 * entry in threadCallSites. It then calls collectSample while holding the monitor's lock.
 */
package com.ximalaya.ting.android.cpumonitor;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SampleTask extends TimerTask {

    private static JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        Factory factory = new Factory("CPUMonitor.java", SampleTask.class);
        tracePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.cpumonitor.CPUMonitor$1", "", "", "", "void"), 91);
    }

    final CpuMonitor monitor;

    SampleTask(CpuMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Sampling is skipped until CpuMonitor.init has set started.
            if (monitor.started) {
                synchronized (monitor.lock) {
                    monitor.collectSample();
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }


}
