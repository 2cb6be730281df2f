/*
 * Runs owner.loadPlans with true as its second argument, wrapped by CpuMonitorAspect hooks before
 * and after. The static join-point descriptor is built once when the class loads and reused by
 * every run. afterRun sits in finally so it fires even when loading throws.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlanReloadTask implements Runnable {

    /**
     * Shared by every instance; set by the static initializer before any run can happen.
     */
    private static JoinPoint.StaticPart runStaticPart = null;

    final AbTestManager owner;
    final Context context;

    static {
        initStaticParts();
    }

    PlanReloadTask(AbTestManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AbTest.java", PlanReloadTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.configurecenter.AbTest$3", "", "", "", "void"), 135);
    }

    @Override
    public void run() {
        // A fresh join point is made on each run, with this task as both the target and the this
        // object.
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            owner.loadPlans(context, true);
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
