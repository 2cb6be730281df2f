/*
 * Runnable that the tracker's soft-input restore path schedules to put back the window soft input
 * mode saved earlier as a tag. The call is wrapped by CpuAspect enter and exit hooks.
 */
package com.ximalaya.ting.android.xmutil.app;

import android.app.Activity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class SoftInputRestorer implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ActivityLifecycleTracker tracker;
    final Activity activity;
    /**
     * Holds the saved mode; it is only scheduled when the tag is an Integer, so the cast in run
     * holds.
     */
    final Object tag;

    static {
        ajc$preClinit();
    }

    SoftInputRestorer(ActivityLifecycleTracker tracker, Activity activity, Object tag) {
        this.tracker = tracker;
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * Builds the static join-point descriptor once at class load; run passes it to CpuAspect on
     * every call.
     */
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("XmActivityLifecycle.java", SoftInputRestorer.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmutil.app.XmActivityLifecycle$1", "", "", "", "void"), 128);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // The finally block pairs every onMethodEnter with onMethodExit, even when
        // setSoftInputMode throws.
        try {
            CpuAspect.aspectOf().onMethodEnter(joinPoint);
            activity.getWindow().setSoftInputMode((Integer) tag);
        } finally {
            CpuAspect.aspectOf().onMethodExit(joinPoint);
        }
    }
}
