/*
 * Runnable that refreshes the given configuration keys by calling ConfigureManager.refresh with
 * the stored context. Each run is wrapped in CpuAspect beforeRun and afterRun calls, which share
 * one JoinPoint built from a static part prepared once per class load.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfigureTask implements Runnable {
    private static JoinPoint.StaticPart configureRunPoint;

    final ConfigureManager configure;
    final Context context;
    final String[] keys;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Configure.java", ConfigureTask.class);
        configureRunPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.configurecenter.Configure$1", "", "", "", "void"), 66);
    }

    @Override
    public void run() {
        // The task itself is passed as both the this and the target of the join point.
        JoinPoint jp = Factory.makeJP(configureRunPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(jp);
            configure.refresh(context, keys);
        } finally {
            // This is in finally, so afterRun is reported even when refresh throws.
            CpuAspect.getInstance().afterRun(jp);
        }
    }

    ConfigureTask(ConfigureManager configure, Context context, String[] keys) {
        this.configure = configure;
        this.context = context;
        this.keys = keys;
    }
}
