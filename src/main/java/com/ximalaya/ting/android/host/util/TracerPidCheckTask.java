/*
 * Runnable that reads a value from the encryption service and reports it to the Bugly crash
 * service as a caught exception when it is non-zero or reporting is forced. CpuAspect before and
 * after hooks bracket each run, using a join-point descriptor built once when the class loads.
 */
package com.ximalaya.ting.android.host.util;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class TracerPidCheckTask implements Runnable {
    private static JoinPoint.StaticPart tracePointRun = null;
    final boolean forceReport;

    static {
        initTracePoints();
    }

    TracerPidCheckTask(boolean forceReport) {
        this.forceReport = forceReport;
    }

    private static void initTracePoints() {
        Factory factory = new Factory("EncryptProxy.java", TracerPidCheckTask.class);
        tracePointRun = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.util.EncryptProxy$1", "", "", "", "void"), 96);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(tracePointRun, this, this);
        try {
            CpuAspect.getInstance().beforeExecution(joinPoint);
            int readed = EncryptUtil.getInstance(EncryptHelper.getAppContext()).getSdkVersion();
            // With forceReport false, zero means nothing to report; the value is embedded in the
            // message, for example "TracerPid3".
            if (forceReport || readed != 0) {
                CrashReport.postCatchedException(new Exception("TracerPid" + readed));
            }
        } finally {
            // afterExecution sits in finally, so the hook pair is closed even if the service call
            // or the report throws.
            CpuAspect.getInstance().afterExecution(joinPoint);
        }
    }
}
