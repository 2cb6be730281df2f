/*
 * Passes the ApmInitConfig held by XmApm to configManager.uploadConfig and does nothing when none
 * is set. Each run is bracketed by CpuAspect beforeRun and afterRun calls on a join point for that
 * run.
 */
package com.ximalaya.ting.android.apm;

import com.ximalaya.ting.android.apm.data.ApmInitConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfigSyncTask implements Runnable {
    final ConfigManager configManager;

    ConfigSyncTask(ConfigManager c) {
        this.configManager = c;
    }


    @Override
    public void run() {
        JoinPoint runJoinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(runJoinPoint);
            ApmInitConfig config = XmApm.getInstance().getConfig();
            if (config != null) {
                configManager.uploadConfig(config);
            }
        } finally {
            // In finally, so afterRun always pairs with beforeRun, even if uploadConfig throws.
            CpuAspect.getInstance().afterRun(runJoinPoint);
        }
    }


    private static void initJoinPoint() {
        Factory factory = new Factory("ConfigManager.java", ConfigSyncTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.ConfigManager$5", "", "", "", "void"), 247);
    }

    private static JoinPoint.StaticPart runPoint;

    static {
        // Although it comes last, this runs at class load, so runPoint is set before any run.
        initJoinPoint();
    }
}
