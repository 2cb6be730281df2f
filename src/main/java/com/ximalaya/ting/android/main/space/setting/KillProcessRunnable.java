/*
 * Ends the current app process by killing its own pid. The kill runs between CpuMonitorAspect
 * beforeRun and afterRun calls, with afterRun in a finally. ExitDelayRunnable schedules it one
 * second after showing its toast.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KillProcessRunnable implements Runnable {
    final ExitDelayRunnable exitDelayTask;

    KillProcessRunnable(ExitDelayRunnable task) {
        exitDelayTask = task;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            android.os.Process.killProcess(android.os.Process.myPid());
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoint();
    }
    /**
     * Built once at class load, so every run() shares the same static part.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("NewAboutFragment.java", KillProcessRunnable.class);
        joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                        "1", "run", "com.ximalaya.ting.android.main.space.setting.NewAboutFragment$2$1",
                        "", "", "", "void"),
                296);
    }
}
